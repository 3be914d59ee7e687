/*
 * Pairs the view and presenter interfaces of a comment detail screen for the toolkit's MVP base
 * types. The view shows comment and praise counts, praise and collect states, reply results and
 * network error pages. The presenter sends replies, toggles praise and collect, and updates counts
 * after a comment is added or removed.
 */
package com.renvitor.base.module.comment;

import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class BaseCommentDetailContract {

    public interface View extends BaseView<Presenter> {
        void replySendFail(String msg);

        void replySendSuccess();

        void showCommentCount(int commentCount);

        void showCollectStatus(boolean isRun);

        void collectFail(boolean isRun);

        void showPraiseCount(int praiseCount);

        void showPraiseStatus(boolean isRun);

        void praiseFail(boolean isRun);

        void showNetworkErrorLayout();

        /**
         * Takes a page selector together with the tip text and button text shown on that page.
         */
        void showViewPage(int showViewPage,String netTips,String netBtnText);

    }

    public interface Presenter extends BasePresenter {

        void sendReply(BaseCommentInfo commentInfo, BaseCommentReplyInfo replyInfo, String content);

        void setPraiseStatusSuccess(boolean isRun);

        void setCollectStatus(boolean isRun);

        void setPraiseStatus(boolean isRun);

        void browseTask();

        void releaseCommentSuccess();

        void removeCommentSuccess();
    }

}
