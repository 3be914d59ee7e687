/*
 * Same shape as CommentRemoveEvent without the first id: a comment id, a reply id and a list
 * position, all fixed at construction.
 */
package com.renvitor.base.event;

/**
 * 删除评论和回复 EventBus事件
 */
public class DoctorImageCommentRemoveDialogEvent {


    public DoctorImageCommentRemoveDialogEvent(long commentId, long replyId, int position) {
        mCommentId = commentId;
        mReplyId = replyId;
        mPosition = position;
    }

    /**
     * 评论Id
     */
    private long mCommentId;
    /**
     * 回复评论Id
     */
    private long mReplyId;
    /**
     * List position passed through unchanged, with no range check.
     */
    private int mPosition;

    public long getCommentId() {
        return mCommentId;
    }

    public long getReplyId() {
        return mReplyId;
    }

    public int getPosition() {
        return mPosition;
    }
}
