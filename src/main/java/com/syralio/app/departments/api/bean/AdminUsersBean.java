/*
 * Serializable data holder for one user record: an id, name, avatar, station name, department name
 * and a numeric user type. It has plain getters and setters with no checks or derived values.
 */
package com.syralio.app.departments.api.bean;

import java.io.Serializable;

/**
 * 科室管理员; userType 11 为官方账号
 */
public class AdminUsersBean implements Serializable {
    /**
     * All string fields stay null until set; nothing here validates their format.
     */
    private String regUserId;
    private String userName;
    private String avatar;
    private String stationName;
    private String hlDeptName;
    /**
     * Primitive int, so a record that never sets it reads as 0.
     */
    private int userType;

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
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

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
