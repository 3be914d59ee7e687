/*
 * Event holding one unread flag; setHome overwrites the same field that isTask returns, so both
 * methods work on that one value.
 */
package com.syralio.app.event;

/**
 * 任务未读
 * true 有未读 false 无未读
 */
public class TaskUnReadEvent {
    private boolean isTask;
    public TaskUnReadEvent(boolean isTask) {
        this.isTask = isTask;
    }

    public boolean isTask() {
        return isTask;
    }

    public void setHome(boolean isTask) {
        this.isTask = isTask;
    }
}
