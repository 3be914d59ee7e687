/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.renvitor.base.event;

/**
 * Description：应用评论事件
 */

public class AppEvaluateEvent {

    public AppEvaluateEvent() {
    }
}
