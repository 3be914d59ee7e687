/*
 * Serializable item describing one doctor in a group: user id, name, avatar address, duty name,
 * role code, receive mode and an admin flag. It has plain getters and setters and no logic, so the
 * codes are read only by callers.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 群内医生; receiveMode 2 表示不接收消息, roleType 4 为代表
 */
public class GroupDoctorResultBean implements Serializable {
    private String userId;
    private String username;
    private String avatarUrl;
    private String dutyName;
    private int roleType;
    private int receiveMode;
    /**
     * admin is a separate flag from roleType, and nothing in this class keeps the two consistent.
     */
    private boolean admin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getReceiveMode() {
        return receiveMode;
    }

    public void setReceiveMode(int receiveMode) {
        this.receiveMode = receiveMode;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
