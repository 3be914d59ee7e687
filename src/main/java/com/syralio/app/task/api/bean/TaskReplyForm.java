/*
 * Request body for TaskService.requestReplyTask, filled through setters before the call, with
 * REPLY_SOURCE as the code for replies from the APP.
 */
package com.syralio.app.task.api.bean;

public class TaskReplyForm {
    /** APP */
    public static final int REPLY_SOURCE = 1;

    private String content;
    /**
     * replyId and taskId are ints, so one left unset holds 0 rather than being absent.
     */
    private int replyId;
    private int taskId;
    /**
     * Defaults to 0, not REPLY_SOURCE, so setReplySource(REPLY_SOURCE) must be called to send 1.
     */
    private int replySource;
    private String targetUserId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getReplySource() {
        return replySource;
    }

    public void setReplySource(int replySource) {
        this.replySource = replySource;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
