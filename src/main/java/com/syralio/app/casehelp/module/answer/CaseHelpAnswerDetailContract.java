/*
 * Defines the contract for the case-help answer detail screen. The presenter sends requests about
 * one answer: praise, collect, adopt and paged comment loading. The view is told the results
 * through its show* callbacks. For praise and collect, the requested checked state is handed back
 * in both the success and the failure callback, so the view knows which toggle the outcome belongs
 * to.
 */
package com.syralio.app.casehelp.module.answer;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.api.bean.CommentRewardBean;

import java.util.List;

/**
 * 病例互助的回答详情；
 */

public interface CaseHelpAnswerDetailContract {

    /**
     * Implemented by the screen. The presenter in this package calls each of these show* methods
     * from inside a network callback.
     */
    interface IView extends BaseView<IPresenter> {
        /**
         * 显示评论列表
         *
         * @param isRefresh
         * @param list
         */
        void showCommentList(boolean isRefresh, List<CommentBean> list);

        /**
         * 展示回答；
         *
         * @param answerBean
         */
        void showAnswer(AnswerBean answerBean);

        /**
         * 展示回答失败；
         */
        void showAnswerFail();

        /**
         * 展示评论奖励；
         *
         * @param commentRewardBean
         */
        void showReward(CommentRewardBean commentRewardBean);

        /**
         * 采纳回答；
         */
        void showAdoptSuccess();

        /**
         * 点赞或取消点赞
         *
         * @param isChecked
         */
        void showPraiseSuccess(boolean isChecked);

        /**
         * 点赞或取消点赞失败；
         *
         * @param isChecked
         */
        void showPraiseFail(boolean isChecked);

        /**
         * 收藏或取消收藏；
         *
         * @param isChecked
         */
        void showCollectSuccess(boolean isChecked);

        /**
         * 收藏或取消收藏失败；
         *
         * @param isChecked
         */
        void showCollectFail(boolean isChecked);

    }

    /**
     * For setOnPraise and setOnCollect, the boolean is the target state. The presenter sends it as
     * 1 or 0 and passes it back unchanged to the matching view callback.
     */
    interface IPresenter extends BasePresenter {
        /**
         * 点赞或取消点赞
         *
         * @param isChecked
         */
        void setOnPraise(boolean isChecked);

        /**
         * 收藏或取消收藏
         *
         * @param isChecked
         */
        void setOnCollect(boolean isChecked);

        /**
         * 采纳
         */
        void onAdopt();

        /**
         * @param isRefresh 是否下拉刷新
         */
        void loadComment(boolean isRefresh);
    }

}
