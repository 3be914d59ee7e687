/*
 * Serializable request body holding only the session name whose doctors are queried.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 查询群内医生的请求体
 */
public class GroupDoctorReqBody implements Serializable {
    private String sessionName;

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
}
