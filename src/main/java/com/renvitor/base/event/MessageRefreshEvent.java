package com.renvitor.base.event;

/**
 * 消息刷新事件
 */

public class MessageRefreshEvent {

}
