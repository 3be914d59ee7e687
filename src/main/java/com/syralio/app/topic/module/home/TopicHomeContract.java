/*
 * Pairs the topic home view and presenter. The presenter issues the detail, question-list, follow
 * and unfollow requests. The view gets a success or failure callback for each request, plus an
 * empty callback for the list. setPresenter, inherited from BaseView, is how the presenter
 * attaches itself.
 */
package com.syralio.app.topic.module.home;

import com.renvitor.base.api.bean.QuestionInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.topic.api.bean.TopicHomeDetailInfo;

import java.util.List;

public class TopicHomeContract {

    interface View extends BaseView<Presenter> {
        // 显示topic详情
        void showTopicHomeDetailSuccess(TopicHomeDetailInfo info);
        void showTopicHomeDetailFailure(String msg);

        // 显示topic下全部问题列表
        void showTopicAllQuestionSuccess(List<QuestionInfo> list);
        void showTopicAllQuestionEmpty();
        /**
         * isClear echoes the flag passed to loadTopicAllQuestion; the activity passes true only
         * for a sort change.
         */
        void showTopicAllQuestionFailure(String msg,boolean isClear);

        // 关注
        void showAttentionSuccess();
        void showAttentionFailure(String msg);

        // 取消关注
        void showCancleAttentionSuccess();
        void showCancleAttentionFailure(String msg);
    }

    /**
     * start, inherited from BasePresenter, is what the activity calls for the first load,
     * status-layout retry, pull-refresh and after login.
     */
    interface Presenter extends BasePresenter {
        // 请求topic详情
        void loadTopicHome(String id);
        // 请求topic下全部问题列表
        void loadTopicAllQuestion(String id,String turn,String index,String number,boolean isClear);
        // 关注话题标签
        void attentionTopicLabel(String id);
        // 取消关注
        void cancleAttentionTopicLabel(String id);
    }

}
