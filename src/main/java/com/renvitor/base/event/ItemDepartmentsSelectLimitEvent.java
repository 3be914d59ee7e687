package com.renvitor.base.event;

/**
 * 为您推荐科室点击加号事件超出限制
 */

public class ItemDepartmentsSelectLimitEvent {

    /**
     * No fields; the type alone signals that the selection limit was hit.
     */
    public ItemDepartmentsSelectLimitEvent() {

    }

}
