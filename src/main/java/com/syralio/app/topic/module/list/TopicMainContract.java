package com.syralio.app.topic.module.list;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

/**
 * 服务圈主页契约
 *
 */
public class TopicMainContract {

    /**
     * Callbacks the presenter delivers to the list screen. Each data set has a success path and a
     * failure path, and a success list may be empty.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 显示兴趣话题标签成功
         * @param topicLabelInfos
         */
        void showInterestTopicLabelSuccess(List<TopicLabelInfo> topicLabelInfos);

        /**
         * 显示兴趣话题标签失败
         * @param message
         */
        void showInterestTopicLabelFailure(String message);

        /**
         * 显示推荐回答成功
         */
        void showTopicAnswerSuccess(List<TopicAnswerInfo> topicQustionInfos);

        /**
         * 显示推荐回答失败
         *
         * @param message
         */
        void showTopicAnswerFailure(String message);

        /**
         * 显示热门问题成功
         *
         * @param topicAnswerInfos
         */
        void showHotIssueSuccess(List<QuestionInfo> topicAnswerInfos);

        /**
         * 显示热门问题失败
         *
         * @param message
         */
        void showHotIssueFailure(String message);

        /**
         * 显示最新问题成功
         *
         * @param topicAnswerInfos
         */
        void showNewestIssueSuccess(List<QuestionInfo> topicAnswerInfos);

        /**
         * 显示最新问题失败
         *
         * @param message
         */
        void showNewestIssueFailure(String message);
    }

    /**
     * Paging is 1-based. The recommended-answer load takes page values as ints, while the question
     * loads take them as decimal strings, so callers convert with String.valueOf. The
     * three-argument loadNewestIssue limits results to one topic label.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 加载推荐回答
         * @param pageIndex 第几页
         * @param pageSize  每页数量
         */
        void loadRecommendAnswer(int pageIndex, int pageSize);

        /**
         * 加载热门问题
         *
         * @param pageIndex 第几页
         * @param pageSize  页面个数
         */
        void loadHotIssue(String pageIndex, String pageSize);

        /**
         * 加载最新问题
         *
         * @param pageIndex 第几页
         * @param pageSize  页面个数
         */
        void loadNewestIssue(String pageIndex, String pageSize);

        /**
         * 加载某个标签下的最新问题
         * @param topicLabelId
         * @param pageIndex
         * @param pageSize
         */
        void loadNewestIssue(String topicLabelId,String pageIndex, String pageSize);



        /**
         * 加载感兴趣话题标签
         * @param name
         */
        void loadInterestTopic(String name);
    }
}
