package com.app.patient.event;

/**
 * <p>
 * 申请提现成功事件
 * </p>
 **/
public class WithdrawSuccessEvent {

    /**
     * Marker event with no fields; its arrival alone is the signal.
     */
    public WithdrawSuccessEvent() {
    }

}
