package com.syralio.app.event;

/**
 * 主页可见的通知
 */
public class MainHomeVisibleNotifyEvent {
}
