package com.syralio.app.event;

/**
 * 身份状态变更的事件
 */
public class IdentityStatusChangeEvent {
}
