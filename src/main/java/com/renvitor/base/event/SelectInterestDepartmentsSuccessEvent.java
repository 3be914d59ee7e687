package com.renvitor.base.event;

/**
 * 选择科室返回成功
 */

public class SelectInterestDepartmentsSuccessEvent {
    /**
     * No fields; only the success of the selection is signalled.
     */
    public SelectInterestDepartmentsSuccessEvent() {
    }
}
