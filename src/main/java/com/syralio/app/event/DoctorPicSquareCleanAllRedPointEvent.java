/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.syralio.app.event;

public class DoctorPicSquareCleanAllRedPointEvent {

}
