/*
 * One reward record on a case help post, holding the rewarding user's id, name, avatar, position,
 * station and department names, and an int seeding value.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;

/**
 * 病例求助打赏记录
 */
public class RewardBean implements Serializable {
    /**
     * The rewarding user's id is a string and is not compared with anything in this class.
     */
    private String rewardUserId;
    private String userName;
    private String avatar;
    private String userPosition;
    private String stationName;
    private String hlDeptName;
    /**
     * A plain int, 0 when absent. Nothing here interprets it or bounds its range.
     */
    private int seeding;

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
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

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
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

    public int getSeeding() {
        return seeding;
    }

    public void setSeeding(int seeding) {
        this.seeding = seeding;
    }
}
