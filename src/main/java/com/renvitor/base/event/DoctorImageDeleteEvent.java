/*
 * Carries a deleted image's id and a start flag in public fields.
 */
package com.renvitor.base.event;

/**
 * Description：刷新医图删除事件
 */

public class DoctorImageDeleteEvent {

    public boolean mBoolStart = false;

    /**
     * The groupID argument is stored as mDoctorImageId.
     */
    public DoctorImageDeleteEvent(int groupID, boolean mBoolStart) {

        this.mDoctorImageId = groupID;
        this.mBoolStart = mBoolStart;

    }

    public int mDoctorImageId;
}
