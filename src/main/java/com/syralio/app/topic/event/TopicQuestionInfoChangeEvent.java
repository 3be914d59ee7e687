/*
 * Carries a question's latest click, attention and answer counts. It copies them into the first
 * QuestionInfo row in a RecyclerInfo list whose id matches, skipping rows of any other type.
 */
package com.syralio.app.topic.event;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.RecyclerInfo;

import java.util.List;

/**
 * @DES 问题状态改变事件
 * 同步浏览数,关注数,回答数
 */

public class TopicQuestionInfoChangeEvent {
    private TopicQuestionDetailInfo mInfo;

    public TopicQuestionInfoChangeEvent(TopicQuestionDetailInfo info) {
        mInfo = info;
    }

    public TopicQuestionDetailInfo getInfo() {
        return mInfo;
    }

    /**
     * Unlike the answer event, this returns no index and does not look inside rows for nested
     * items. It returns at once for a null or empty list, and mInfo must be non-null because its
     * id is read.
     */
    public void update(List<RecyclerInfo> infos) {
        if (ListUtil.isEmpty(infos)) {
            return;
        }
        for (RecyclerInfo recyclerInfo : infos) {
            if (!(recyclerInfo.getObject() instanceof QuestionInfo)) {
                continue;
            }

            QuestionInfo questionInfo = (QuestionInfo) recyclerInfo.getObject();
            if (questionInfo != null && questionInfo.getId() == mInfo.getId()) {
                update(questionInfo);
                return;
            }
        }
    }

    /**
     * Copies only the three counts and leaves every other field alone. It returns without change
     * if either object is null.
     */
    public void update(QuestionInfo questionInfo) {
        if (mInfo == null || questionInfo == null) {
            return;
        }
        questionInfo.setClickCount(mInfo.getClickCount());
        questionInfo.setAttentionCount(mInfo.getAttentionCount());
        questionInfo.setAnswerCount(mInfo.getAnswerCount());
    }
}
