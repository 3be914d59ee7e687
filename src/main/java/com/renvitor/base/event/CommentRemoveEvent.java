/*
 * Requests removal of a comment or reply. It carries three ids and a list position, all fixed at
 * construction and read only through getters.
 */
package com.renvitor.base.event;

/**
 * 删除评论和回复 EventBus事件
 */
public class CommentRemoveEvent {


    public CommentRemoveEvent(long id, long commentId, long replyId, int position) {
        mId = id;
        mCommentId = commentId;
        mReplyId = replyId;
        mPosition = position;
    }

    /**
     * 评论Id
     */
    private long mId;
    /**
     * 评论Id
     */
    private long mCommentId;
    /**
     * 回复评论Id
     */
    private long mReplyId;
    /**
     * List position of the item, passed through unchanged with no range check.
     */
    private int mPosition;

    public long getId() {
        return mId;
    }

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
