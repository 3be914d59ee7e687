/*
 * Carries a newly posted comment and an int id.
 */
package com.renvitor.base.event;

import com.renvitor.base.module.comment.bean.BaseCommentInfo;

/**
 * 评论成功 EventBus事件
 */
public class CommentSuccessEvent {

    public BaseCommentInfo getCommentInfo() {
        return mCommentInfo;
    }

    public int getId() {
        return mId;
    }

    public CommentSuccessEvent(BaseCommentInfo commentInfo, int id) {
        mCommentInfo = commentInfo;
        mId = id;
    }

    private BaseCommentInfo mCommentInfo;
    /**
     * Public as well as exposed through getId, so receivers can read or overwrite it directly.
     */
    public int mId;
}
