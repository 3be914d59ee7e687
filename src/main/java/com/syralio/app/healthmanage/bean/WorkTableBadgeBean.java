/*
 * Serializable pair of a badge code and its count. The count reads 0 when never set.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 工作台图标角标; code 如 PATIENTS, ALARM_USER
 */
public class WorkTableBadgeBean implements Serializable {
    private String code;
    private int badge;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
