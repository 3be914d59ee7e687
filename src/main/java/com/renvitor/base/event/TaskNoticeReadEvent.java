package com.renvitor.base.event;

/**
 * No fields; the type alone marks the notice as read.
 */
public class TaskNoticeReadEvent {
    public TaskNoticeReadEvent(){}
}
