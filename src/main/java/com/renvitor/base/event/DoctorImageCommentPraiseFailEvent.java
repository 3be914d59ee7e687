/*
 * Names, by its id, the comment whose praise request failed; the id is fixed at construction.
 */
package com.renvitor.base.event;

/**
 * Description： 医图点赞失败事件
 */
public class DoctorImageCommentPraiseFailEvent {

    public long getCommentId() {
        return mCommentId;
    }

    private long mCommentId;

    public DoctorImageCommentPraiseFailEvent(long commentId) {
        this.mCommentId = commentId;
    }
}
