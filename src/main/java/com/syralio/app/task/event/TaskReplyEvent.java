package com.syralio.app.task.event;

/**
 * 任务有新回复
 */
public class TaskReplyEvent {
}
