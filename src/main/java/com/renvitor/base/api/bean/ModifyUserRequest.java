/*
 * Carries a user's profile change as four text fields (avatar, department id, sex and position),
 * each null until set, with plain getters and setters.
 */
package com.renvitor.base.api.bean;

/**
 * A change of the user's data.
 */
public class ModifyUserRequest {
    private String avatar;
    /**
     * deptId is held as text, not a number; no value is checked here.
     */
    private String deptId;
    private String sex;
    private String userPosition;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }
}
