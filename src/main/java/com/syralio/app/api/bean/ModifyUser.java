/*
 * A serializable bean for profile data under review: a status string, an authentication image, a
 * department name, a station name and a position. The class comment gives "authing" as the
 * under-review status, but the field takes any string and nothing here checks it.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

/**
 * 个人信息的审核状态与资料(states: authing 审核中)
 */
public class ModifyUser implements Serializable {
    /**
     * A String code, so compare with equals. "authing".equals(getStates()) also handles null.
     */
    private String states;
    private String authImg;
    private String hlDeptName;
    private String stationName;
    private String userPosition;

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getAuthImg() {
        return authImg;
    }

    public void setAuthImg(String authImg) {
        this.authImg = authImg;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }
}
