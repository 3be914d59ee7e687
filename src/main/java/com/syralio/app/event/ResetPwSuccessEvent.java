package com.syralio.app.event;

/**
 * 重置密码成功的event
 */
public class ResetPwSuccessEvent {
}
