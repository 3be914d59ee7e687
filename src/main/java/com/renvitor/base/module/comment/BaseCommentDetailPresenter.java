/*
 * Presenter base that keeps the comment and like counts of a detail object in step with the view;
 * subclasses supply that object through getCommentDetailInfo. Adding a comment raises the count by
 * one, and removing one reloads everything through start(). A praise change moves the like count
 * one step in the given direction. Subclasses implement the remaining contract methods.
 */
package com.renvitor.base.module.comment;

import com.renvitor.base.module.comment.bean.BaseCommentDetailInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.module.comment.bean.CommonCommentInfo;

public abstract class BaseCommentDetailPresenter implements BaseCommentDetailContract.Presenter {

    private BaseCommentDetailContract.View mView;

    /**
     * True until closeFirst is called; nothing here sets it back.
     */
    private boolean mIsFirst = true;

    public BaseCommentDetailPresenter(BaseCommentDetailContract.View view) {
        mView = view;
    }

    public abstract BaseCommentDetailInfo getCommentDetailInfo();

    @Override
    public void releaseCommentSuccess() {
        if (getCommentDetailInfo() != null) {
            // getCommentDetailInfo is called several times, so subclasses must return the same
            // object each time or the increment is lost.
            getCommentDetailInfo().setCommentCount(getCommentDetailInfo().getCommentCount() + 1);
            mView.showCommentCount(getCommentDetailInfo().getCommentCount());
        }
    }

    @Override
    public void removeCommentSuccess() {
        start();
    }

    @Override
    public void setPraiseStatusSuccess(boolean praiseStatus) {
        if (getCommentDetailInfo() != null) {
            int praiseCount = getCommentDetailInfo().getLikeCount();
            if (praiseStatus){
                praiseCount++;
            }else {
                praiseCount--;
            }
            getCommentDetailInfo().setLikeCount(praiseCount);
            mView.showPraiseCount(getCommentDetailInfo().getLikeCount());
        }
    }

    /**
     * Copies the commenter's id, avatar, user name and popular value onto the reply as its
     * replier; neither argument is null-checked.
     */
    public void updateReplyInfo(BaseCommentReplyInfo baseCommentReplyInfo, CommonCommentInfo commonCommentInfo){
        baseCommentReplyInfo.setReplier(commonCommentInfo.getCommenter());
        baseCommentReplyInfo.setReplierAvatar(commonCommentInfo.getCommenterAvatar());
        baseCommentReplyInfo.setReplierUserName(commonCommentInfo.getCommenterUserName());
        baseCommentReplyInfo.setPopularValue(commonCommentInfo.getPopularValue());
    }

    public boolean isFirst(){
        return mIsFirst;
    }

    public void closeFirst(){
        mIsFirst = false;
    }

}
