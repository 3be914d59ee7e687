/*
 * A serializable bean for a user in a message conversation. It holds id, name and avatar, all as
 * strings, with plain accessors.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

/**
 * 消息会话中的用户
 */
public class MessageUserInfo implements Serializable {
    /**
     * The user id is a String here, but the comment and like notice beans use int source user ids,
     * so matching them needs a conversion.
     */
    private String userId;
    private String userName;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
