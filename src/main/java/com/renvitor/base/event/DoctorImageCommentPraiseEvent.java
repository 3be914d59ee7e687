/*
 * Carries a comment id and whether that comment is now praised. Both values are fixed by the
 * constructor and read through getters.
 */
package com.renvitor.base.event;

/**
 * Description： 医图点赞事件
 */
public class DoctorImageCommentPraiseEvent {

    public DoctorImageCommentPraiseEvent(long commentId, boolean isPraise) {
        this.mIsPraise = isPraise;
        this.mCommentId = commentId;
    }

    public boolean isPraise() {
        return mIsPraise;
    }

    private boolean mIsPraise = false;
    private long mCommentId;

    public long getCommentId() {
        return mCommentId;
    }

}
