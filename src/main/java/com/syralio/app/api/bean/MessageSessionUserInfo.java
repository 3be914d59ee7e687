/*
 * A serializable bean for one member of a message session: name, image, position title and a read
 * flag. Unlike the other message beans, the read state here is a plain boolean that is set and
 * read directly, with no status code.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

/**
 * 会话成员及其已读状态
 */
public class MessageSessionUserInfo implements Serializable {
    private String userName;
    private String userImg;
    private String userPosition;
    /**
     * Defaults to false, so a member counts as unread until set otherwise.
     */
    private boolean read;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
