/*
 * Holds a list of topic labels. The setter stores the given list reference and the getter returns
 * that same list, which is null until it is set.
 */
package com.syralio.app.topic.api.bean;

import com.renvitor.base.api.bean.TopicLabelInfo;

import java.util.List;

/**
 * @DES 标签关注汇总
 */
public class TopicLabelInterestInfo {
    private List<TopicLabelInfo> mTopicLabelInterestInfos;

    public List<TopicLabelInfo> getTopicLabelInterestInfos() {
        return mTopicLabelInterestInfos;
    }

    public void setTopicLabelInterestInfos(List<TopicLabelInfo> topicLabelInterestInfos) {
        mTopicLabelInterestInfos = topicLabelInterestInfos;
    }
}
