/*
 * Carries the comment being replied to and, optionally, the reply being answered.
 */
package com.renvitor.base.event;

import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;

/**
 * Description： 回复评论事件
 */
public class DoctorImageReplyEvent {

    /**
     * With this constructor mReplyInfo stays null, so getCommentReplyInfo returns null. Receivers
     * can use that null to tell the two forms apart.
     */
    public DoctorImageReplyEvent(BaseCommentInfo commentInfo) {
        mCommentInfo = commentInfo;
    }

    public DoctorImageReplyEvent(BaseCommentInfo commentInfo, BaseCommentReplyInfo replyInfo) {
        mCommentInfo = commentInfo;
        mReplyInfo = replyInfo;
    }

    private BaseCommentInfo mCommentInfo;
    private BaseCommentReplyInfo mReplyInfo;

    public BaseCommentInfo getCommentInfo() {
        return mCommentInfo;
    }

    public BaseCommentReplyInfo getCommentReplyInfo() {
        return mReplyInfo;
    }
}
