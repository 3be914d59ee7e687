/*
 * Reports a successful reply to an image comment. It carries the comment id, the new reply's id
 * and the reply object.
 */
package com.renvitor.base.event;

import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;

/**
 * Description： 医图回复评论事件
 */
public class DoctorImageCommentReplySuccessEvent {

    /**
     * The id argument becomes mCommentId and replyId becomes mCommentReplyId; the reply object is
     * stored as given.
     */
    public DoctorImageCommentReplySuccessEvent(long id, long replyId, BaseCommentReplyInfo replyInfo) {
        mCommentId = id;
        mCommentReplyId = replyId;
        mReplyInfo = replyInfo;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public long getCommentReplyId() {
        return mCommentReplyId;
    }

    public BaseCommentReplyInfo getCommentReplyInfo() {
        return mReplyInfo;
    }

    private long mCommentId;
    private long mCommentReplyId;
    private BaseCommentReplyInfo mReplyInfo;
}
