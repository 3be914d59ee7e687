/*
 * Pairs the topic list presenter's load requests with the view callbacks that receive each block's
 * result, one success and one failure method per block.
 */
package com.syralio.app.topic.module.list;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class TopicListContract {

    public interface Presenter extends BasePresenter {

        /**
         * 感兴趣的话题标签
         *
         * @param topicLabelName 标签名称
         */
        void loadInterestTopic(String topicLabelName);

        /**
         * Loads one page of recommended answers, limit rows per page.
         */
        void loadRecommendAnswer(int page, int limit);

        /**
         * 热门问题
         *
         * @param offset
         */
        void loadHotIssue(String offset, String rows);

        /**
         * 最新问题
         *
         * @param offset
         */
        void loadNewestIssue(String offset, String rows);

        /**
         * Like the two-argument form, plus label ids passed through to the question query; the
         * presenter treats the first numeric argument as a page number, not an offset.
         */
        void loadNewestIssue(String ids, String offset, String rows);

    }


    public interface View extends BaseView<Presenter> {

        void showInterestTopicLabelSuccess(List<TopicLabelInfo> topicLabelInfos);

        void showInterestTopicLabelFailure(String msg);

        void showTopicAnswerSuccess(List<TopicAnswerInfo> topicAnswerInfoList);

        void showTopicAnswerFailure(String msg);

        void showHotIssueSuccess(List<QuestionInfo> questionInfoList);

        void showHotIssueFailure(String msg);

        void showNewestIssueSuccess(List<QuestionInfo> questionInfoList);

        void showNewestIssueFailure(String msg);


    }
}
