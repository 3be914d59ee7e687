/*
 * Carries an answer's latest click, like and comment counts. It copies them into a matching answer
 * in a RecyclerInfo list, which may be a standalone answer row or an answer nested inside a
 * question row. The list form finds the match and delegates to the single-answer form. It returns
 * the row index so the caller can refresh that row.
 */
package com.syralio.app.topic.event;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.RecyclerInfo;

import java.util.List;

/**
 * @DES 回答状态改变事件
 * 同步浏览数,点赞数,评论数
 */

public class TopicAnswerInfoChangeEvent {
    private TopicAnswerInfo mInfo;

    public TopicAnswerInfoChangeEvent(TopicAnswerInfo info) {
        mInfo = info;
    }

    public TopicAnswerInfo getInfo() {
        return mInfo;
    }

    /**
     * Scans rows in order and stops at the first match, so only one answer is updated. For
     * example, with rows [other, question holding answers 5 and 7, answer 7] and event id 7, it
     * returns 1 and leaves row 2 unchanged. It returns -1 for a null or empty list or when nothing
     * matches. mInfo must be non-null here because its id is read for every comparison.
     */
    public int update(List<RecyclerInfo> infos) {
        if (ListUtil.isEmpty(infos)) {
            return -1;
        }

        for (RecyclerInfo recyclerInfo : infos) {
            Object object = recyclerInfo.getObject();
            // indexOf compares with equals and searches from the start, so if two rows are equal
            // it reports the first of them.
            int index = infos.indexOf(recyclerInfo);
            if(object instanceof QuestionInfo) {
                QuestionInfo info = (QuestionInfo) object;
                if(ListUtil.isEmpty(info.getAnswers())) {
                    continue;
                }

                for (TopicAnswerInfo answerInfo : info.getAnswers()) {
                    if (answerInfo != null && answerInfo.getId() == mInfo.getId()) {
                        update(answerInfo);
                        return index;
                    }
                }


            }else if(object instanceof TopicAnswerInfo) {
                TopicAnswerInfo answerInfo = (TopicAnswerInfo) recyclerInfo.getObject();
                if (answerInfo != null && answerInfo.getId() == mInfo.getId()) {
                    update(answerInfo);
                    return index;
                }
            }

        }
        return -1;
    }

    public void update(TopicAnswerInfo answerInfo) {
        if (mInfo == null || answerInfo == null) {
            return;
        }
        answerInfo.setClickCount(mInfo.getClickCount());
        answerInfo.setLikeCount(mInfo.getLikeCount());
        answerInfo.setCommentCount(mInfo.getCommentCount());
    }
}
