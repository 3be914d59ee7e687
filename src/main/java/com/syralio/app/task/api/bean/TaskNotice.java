/*
 * Carries one task notice as a serializable bean. It holds the notice's own id, the task it refers
 * to, its type and read flag, the text content, an attachment count, a ready-made creation time
 * string, and the sending user's name, image and position.
 */
package com.syralio.app.task.api.bean;

import java.io.Serializable;

/**
 * 事项通知; isRead 2 表示已读, type 6 表示已处理的邀请
 */
public class TaskNotice implements Serializable {
    /**
     * Id of the notice itself; taskId refers to the task the notice concerns.
     */
    private int id;
    private int taskId;
    private int type;
    /**
     * An int flag rather than a boolean; compare it against 2 for read, since the default 0 is not
     * that value.
     */
    private int isRead;
    private String content;
    /**
     * A count only; the attachments themselves are not part of this bean.
     */
    private int attachCount;
    /**
     * Already formatted text; nothing here parses it as a date.
     */
    private String createTimeText;
    private String sourceUserName;
    private String sourceUserImg;
    private String sourceUserPosition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAttachCount() {
        return attachCount;
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public String getSourceUserImg() {
        return sourceUserImg;
    }

    public void setSourceUserImg(String sourceUserImg) {
        this.sourceUserImg = sourceUserImg;
    }

    public String getSourceUserPosition() {
        return sourceUserPosition;
    }

    public void setSourceUserPosition(String sourceUserPosition) {
        this.sourceUserPosition = sourceUserPosition;
    }
}
