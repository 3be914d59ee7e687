/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.renvitor.base.event;

/**
 * Description：刷新医图是否为空
 */

public class DoctorImageEmptyEvent {

    public DoctorImageEmptyEvent() {
    }
}
