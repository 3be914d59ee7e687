/*
 * Holds one evaluation as five plain fields with getters and setters and no logic; the creation
 * time stays a String as received, so any formatting happens where it is shown.
 */
package com.app.patient.api.bean;

/**
 * 患者对医生服务的评价
 */
public class EvaluateBean {

    private String userName;
    private String avatarUrl;
    private String content;
    private String gmtCreate;
    /**
     * A float, so a fractional score such as 4.5 is kept; it reads 0 when never set.
     */
    private float score;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
