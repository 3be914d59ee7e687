/*
 * Marker event with no fields; posting it is the whole signal.
 */
package com.renvitor.base.event;

/**
 * 当doctorPicSquareFragment生命周期变化的时候通知activity操作按钮
 */
public class DoctorPicSquareLifeCycleEvent {

    public DoctorPicSquareLifeCycleEvent() {

    }
}
