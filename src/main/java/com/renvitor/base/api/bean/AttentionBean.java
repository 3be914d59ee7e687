/*
 * Holds one follow relation as four plain fields with getters and setters and no logic; the
 * profile in hospUser is a separate HospUserInfo object that this bean only references.
 */
package com.renvitor.base.api.bean;

/**
 * A followed user: the follower, the target and the follow state.
 */
public class AttentionBean {
    /**
     * A bare int with no range check, so any value set is kept as is, and an unset one reads 0.
     */
    private int attentionType;
    private HospUserInfo hospUser;
    private String sourceUserId;
    private String targetUserId;

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    public HospUserInfo getHospUser() {
        return hospUser;
    }

    public void setHospUser(HospUserInfo hospUser) {
        this.hospUser = hospUser;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
