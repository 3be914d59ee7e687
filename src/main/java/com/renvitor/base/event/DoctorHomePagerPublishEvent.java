/*
 * Marker event with no fields; posting it is the whole signal.
 */
package com.renvitor.base.event;

public class DoctorHomePagerPublishEvent {

    public DoctorHomePagerPublishEvent() {

    }
}
