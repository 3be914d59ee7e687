/*
 * Parsed from MessageItem.info by getInfoEntity, which returns an empty instance when info is null
 * or empty, so every field here can be null and each list needs a null check.
 */
package com.ixrelor.imkit.entity;

import java.util.List;

/**
 * 消息 info 字段中的发送者信息：昵称、账号、@ 的人、需提醒的人、已读的人、推送文字与标签。
 */
public class MessageInfoEntity {

    /**
     * SessionDao uses this as a one-to-one session's nickname when the session has none yet.
     */
    private String nickName;
    private String userName;
    private String avatar;
    private String tag;
    private String alertContent;
    /**
     * Entries look like "userName@nickName", with "ALL@" for everyone. MessageItem.isAtMe matches
     * by prefix, so "u1@Tom" matches uid u1.
     */
    private List<String> atUsers;
    private List<String> alertUsers;
    private List<String> readUsers;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public List<String> getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(List<String> atUsers) {
        this.atUsers = atUsers;
    }

    public List<String> getAlertUsers() {
        return alertUsers;
    }

    public void setAlertUsers(List<String> alertUsers) {
        this.alertUsers = alertUsers;
    }

    public List<String> getReadUsers() {
        return readUsers;
    }

    public void setReadUsers(List<String> readUsers) {
        this.readUsers = readUsers;
    }
}
