/*
 * Marker event with no fields; its type alone reports a return to the foreground.
 */
package com.renvitor.base.event;

/**
 * 从后台回到前台的消息事件
 */
public class ForegroundEvent {

    public ForegroundEvent() {
    }
}
