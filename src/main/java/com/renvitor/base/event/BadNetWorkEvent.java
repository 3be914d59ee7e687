/*
 * Marker event with no fields; its type alone reports a network failure.
 */
package com.renvitor.base.event;

/**
 * Description：网络异常事件
 */

public class BadNetWorkEvent {

    public BadNetWorkEvent() {
    }
}
