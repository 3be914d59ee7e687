/*
 * Carries a group id and its praise flag in two public fields set by the constructor.
 */
package com.renvitor.base.event;

/**
 * Description：刷新医图点赞事件
 */

public class DoctorImageIsPraiseEvent {

    public int mGroupID;

    public boolean mBoolPraise = false;

    public DoctorImageIsPraiseEvent(int groupID, boolean mBool) {

        this.mGroupID = groupID;
        this.mBoolPraise = mBool;

    }
}
