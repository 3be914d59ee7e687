/*
 * A serializable bean for a to-do message: id, title, content and a creation-time string. The read
 * state is a raw int code, reported as true only when it equals READ.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

/**
 * 待办消息
 */
public class MessageTaskInfo implements Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * Creation time kept as a string. No parsing or format check happens here.
     */
    private String gmtCreatetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    /**
     * Defaults to 0, so the message is unread until the code 2 is set.
     */
    private int isRead;

    /** 已读状态值 */
    public static final int READ = 2;

    /** 是否已读 */
    public boolean getIsRead() {
        // setIsRead(2) makes this true. Any other code, including 1, makes it false.
        return isRead == READ;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
