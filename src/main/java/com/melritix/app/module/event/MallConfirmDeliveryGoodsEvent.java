/*
 * Event saying that an order in the mall has been confirmed as received; it carries the order id.
 */
package com.melritix.app.module.event;

/**
 * 商城：订单已确认收货事件，mId 为订单 id
 */
public class MallConfirmDeliveryGoodsEvent {

    /**
     * Order id, set once in the constructor and never changed.
     */
    private final String mId;

    public MallConfirmDeliveryGoodsEvent(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
