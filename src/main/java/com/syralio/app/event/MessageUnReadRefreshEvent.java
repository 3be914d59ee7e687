package com.syralio.app.event;

/**
 * 说明：消息未读红点刷新
 */
public class MessageUnReadRefreshEvent {
}
