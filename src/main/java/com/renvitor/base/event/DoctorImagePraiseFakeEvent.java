/*
 * Carries a praise flag and a group id in public fields, set once by the constructor.
 */
package com.renvitor.base.event;

/**
 * 伪点赞事件（删除图片后通知前端及时更新点赞状态）
 */
public class DoctorImagePraiseFakeEvent {

    public DoctorImagePraiseFakeEvent(boolean isPraise, int groupId) {
        this.mIsPraise = isPraise;
        this.mGroupId = groupId;
    }

    public boolean mIsPraise = false;

    public int mGroupId;
}
