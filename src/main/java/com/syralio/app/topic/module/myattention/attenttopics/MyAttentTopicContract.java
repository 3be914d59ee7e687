/*
 * Contract for the followed-topics list: the presenter loads pages and follows or unfollows a
 * topic, while the view shows pages, failures and the follow result for a single row.
 */
package com.syralio.app.topic.module.myattention.attenttopics;

import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.topic.api.bean.AttentTopicInfo;

import java.util.List;

public interface MyAttentTopicContract {

    interface IView extends BaseView<IPresenter> {

        void showMyTopicList(List<AttentTopicInfo> topicList);

        void showFail();

        void attentionCallback(boolean status, AttentTopicInfo info);

        void attentSuccess();

        void cancelAttentSuccess();
    }

    interface IPresenter {
        void queryMyTopics(int pageIndex);

        void attentTopic(AttentTopicInfo attentTopicInfo);

        void cancelAttentTopic(AttentTopicInfo attentTopicInfo);
    }
}
