/*
 * Event carrying one Calendar, set by the constructor; getCalendar returns that same reference.
 */
package com.syralio.app.task.event;

import java.util.Calendar;

public class TaskReleaseSuccessEvent {

    private Calendar mCalendar;

    public TaskReleaseSuccessEvent(Calendar calendar) {
        this.mCalendar = calendar;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }
}
