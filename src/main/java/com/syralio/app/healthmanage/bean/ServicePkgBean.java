/*
 * Serializable record of a service package: its name and the session name tied to it. Both are
 * plain strings with no logic.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 患者购买的服务包
 */
public class ServicePkgBean implements Serializable {
    private String packageName;
    private String sessionName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
}
