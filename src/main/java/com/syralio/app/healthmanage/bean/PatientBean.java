/*
 * Serializable patient row with user id, real name and avatar address. It is the element type of
 * PatientResultBean's page list.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 我的患者列表项
 */
public class PatientBean implements Serializable {
    private String userId;
    private String realName;
    private String avatarUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
