/*
 * Carries a long group id and its praise flag, both fixed at construction. Unlike
 * DoctorImageIsPraiseEvent, the id is a long and is read only through getters.
 */
package com.renvitor.base.event;

/**
 * Description：刷新医图点赞事件
 */

public class DoctorImagePraiseStatusEvent {

    public DoctorImagePraiseStatusEvent(long groupId, boolean isPraise) {
        this.mIsPraise = isPraise;
        this.mGroupId = groupId;
    }

    public boolean isPraise() {
        return mIsPraise;
    }

    private boolean mIsPraise = false;

    public long getGroupId() {
        return mGroupId;
    }

    private long mGroupId;
}
