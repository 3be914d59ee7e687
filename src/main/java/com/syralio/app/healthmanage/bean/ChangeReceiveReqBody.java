/*
 * Serializable request body naming a session, a user in it and the receive mode to apply. It only
 * holds data, and receiveMode reads 0 when never set.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 修改群成员消息接收方式的请求体
 */
public class ChangeReceiveReqBody implements Serializable {
    private String sessionName;
    private String userName;
    private int receiveMode;

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getReceiveMode() {
        return receiveMode;
    }

    public void setReceiveMode(int receiveMode) {
        this.receiveMode = receiveMode;
    }
}
