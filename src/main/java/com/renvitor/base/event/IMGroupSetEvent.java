/*
 * Marker event with no fields; posting it is the whole signal.
 */
package com.renvitor.base.event;

/**
 * 群设置事件
 */
public class IMGroupSetEvent {

    public IMGroupSetEvent() {
    }
}
