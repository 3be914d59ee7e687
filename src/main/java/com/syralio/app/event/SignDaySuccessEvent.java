package com.syralio.app.event;

/**
 * 签到成功
 */
public class SignDaySuccessEvent {
}
