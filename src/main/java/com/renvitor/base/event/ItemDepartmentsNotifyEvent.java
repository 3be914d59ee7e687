package com.renvitor.base.event;

/**
 * 为您推荐科室选择用户变更
 */

public class ItemDepartmentsNotifyEvent {

    /**
     * No fields; the event type itself is the entire message.
     */
    public ItemDepartmentsNotifyEvent() {

    }

}
