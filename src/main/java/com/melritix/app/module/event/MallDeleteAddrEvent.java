/*
 * Immutable event that carries only the id of a shipping address that was deleted.
 */
package com.melritix.app.module.event;

/**
 * 商城：收货地址已删除事件
 */
public class MallDeleteAddrEvent {

    private final String mAddressId;

    public MallDeleteAddrEvent(String addressId) {
        mAddressId = addressId;
    }

    public String getAddressId() {
        return mAddressId;
    }
}
