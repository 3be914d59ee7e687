/*
 * A serializable bean for a like notice. It has the same fields as the comment notice (id, title,
 * content, time text, extras, routing address, source user) plus an avatars string. The read state
 * is kept as a raw int code and reported as true only when it equals READ.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

/**
 * 点赞消息，avatars 为逗号分隔的点赞人头像
 */
public class MessagePraiseInfo implements Serializable {
    private int id;
    private String title;
    private String content;
    private String createTimeText;
    private String exts;
    private String routingUrl;
    private int sourceUserId;
    private String sourceUserName;
    private String sourceUserImg;
    /**
     * Following the class comment, one comma-separated string of avatar addresses, stored unsplit.
     * Callers split it themselves. With String.split, an empty string gives one empty entry, not
     * zero.
     */
    private String avatars;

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

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }

    public int getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(int sourceUserId) {
        this.sourceUserId = sourceUserId;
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

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    /**
     * Raw status code. Only READ (2) means read, so the default 0 and every other value count as
     * unread.
     */
    private int isRead;

    /** 已读状态值 */
    public static final int READ = 2;

    /** 是否已读 */
    public boolean getIsRead() {
        // setIsRead(2) makes this true and setIsRead(0) makes it false. The raw code cannot be
        // read back through this getter.
        return isRead == READ;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
