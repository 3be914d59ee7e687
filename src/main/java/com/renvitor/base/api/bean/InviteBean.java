/*
 * Serializable record of an invitee's station, department, name, position, avatar and user id,
 * plus two flags. It has only getters and setters.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

public class InviteBean implements Serializable {
    /**
     * Keeping this value fixed lets Java serialization read back instances written by builds with
     * the same value, as long as the field changes stay compatible.
     */
    private static final long serialVersionUID = 3230232984947172619L;
    private String stationName;
    private String hlDeptName;
    private String userName;
    private String userPosition;
    private String avatar;
    private String regUserId;
    /**
     * Both flags start false. Their setters are named setInvite and setCaseHelpDetail.
     */
    private boolean isInvite;
    private boolean isCaseHelpDetail; //区分是否在病例帮助中添加咨询人


    /**
     * 病例帮助中填充头像的数据
     */
    public static final String SERIALIZABLE_KEY = "InviteBean";


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public boolean isCaseHelpDetail() {
        return isCaseHelpDetail;
    }

    public void setCaseHelpDetail(boolean caseHelpDetail) {
        isCaseHelpDetail = caseHelpDetail;
    }
}
