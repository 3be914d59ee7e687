package com.renvitor.base.event;

/**
 * A praise or un-praise of a doctor image that the server refused: the image group and the
 * praise state to show again.
 */
public class DoctorImagePraiseFailEvent {

    public int mGroupId;
    private final boolean mIsPraise;

    public DoctorImagePraiseFailEvent(int groupId, boolean isPraise) {
        mGroupId = groupId;
        mIsPraise = isPraise;
    }

    public boolean isPraise() {
        return mIsPraise;
    }
}
