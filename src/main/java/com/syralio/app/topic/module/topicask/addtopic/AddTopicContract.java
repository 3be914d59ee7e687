/*
 * Declares the view and presenter pair for picking topic labels. The presenter searches labels by
 * name, creates new labels and publishes a question, and each outcome returns through the matching
 * view callback.
 */
package com.syralio.app.topic.module.topicask.addtopic;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public class AddTopicContract {

    /**
     * Callbacks come in success and failure pairs for searching, creating and releasing. Searching
     * has an extra empty case that carries the query text.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 搜索成功
         */
        void searchTopicSuccess(String nameText, List<TopicLabelInfo> nameList);

        /**
         * 搜索结果为空
         */
        void searchTopicEmpty(String nameText);

        /**
         * 搜索异常
         */
        void searchTopicFil(String nameText);

        /**
         * 创建话题成功
         */
        void createTopicSuccess(TopicLabelInfo nameText);

        /**
         * 创建话题失败
         */
        void createTopicFail(String nameText);

        /**
         * 话题发布成功
         */
        void topicReleaseSuccess(int questionId);

        /**
         * 话题发布失败
         */
        void topicReleaseFail(String message);

    }

    /**
     * createTopic receives the current chosen list along with the new name, and releaseQuestion
     * takes the chosen labels as classIds.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 根据名字获取话题集合
         */
        void searchTopic(String content);

        /**
         * 创建话题
         */
        void createTopic(String labelName, ArrayList<TopicLabelInfo> labelInfoArrayList);

        /**
         * 发布问题
         */
        void releaseQuestion(String id, String title, String content, List<TopicLabelInfo> classIds);

    }
}
