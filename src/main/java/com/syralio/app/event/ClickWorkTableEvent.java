package com.syralio.app.event;

/**
 * 点击工作台的事件
 */
public class ClickWorkTableEvent {
}
