/*
 * Event object holding one applicant user id, given at construction and readable or replaceable
 * later through its getter and setter.
 */
package com.common.event;

/**
 * 类说明 ：申请好友成功 等待处理--
 */

public class FriendApplyWaitVerifyEvent {

    String applyerUserId;

    public FriendApplyWaitVerifyEvent(String applyerUserId) {
        this.applyerUserId=applyerUserId;

    }

    public String getApplyerUserId() {
        return applyerUserId;
    }

    public void setApplyerUserId(String applyerUserId) {
        this.applyerUserId = applyerUserId;
    }
}
