/*
 * Event object carrying one TopicLabelInfo. The constructor sets it and the setter can replace it,
 * so a subscriber reads whichever label was stored last.
 */
package com.syralio.app.topic.event;

import com.renvitor.base.api.bean.TopicLabelInfo;

/**
 * @DES 添加标签Event
 */

public class AddTopicLabelEvent {
    private TopicLabelInfo mTopicLabelInfo;

    public AddTopicLabelEvent(TopicLabelInfo topicLabelInfo) {
        mTopicLabelInfo = topicLabelInfo;
    }

    public TopicLabelInfo getTopicLabelInfo() {
        return mTopicLabelInfo;
    }

    public void setTopicLabelInfo(TopicLabelInfo topicLabelInfo) {
        mTopicLabelInfo = topicLabelInfo;
    }
}
