/*
 * Names, by group id, the image whose unpraise request failed.
 */
package com.renvitor.base.event;

/**
 * Description：刷新医图点赞失败事件
 */

public class DoctorImageUnPraiseFailEvent {

    public DoctorImageUnPraiseFailEvent(int groupID) {
        this.mGroupId = groupID;
    }

    public int mGroupId;
}
