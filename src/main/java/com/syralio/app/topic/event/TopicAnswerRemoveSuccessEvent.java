/*
 * Event carrying the int id of a removed answer, fixed at construction.
 */
package com.syralio.app.topic.event;

/**
 * @DES 回答删除成功事件
 */

public class TopicAnswerRemoveSuccessEvent {
    private int mAnswerId;

    public int getAnswerId() {
        return mAnswerId;
    }

    public TopicAnswerRemoveSuccessEvent(int answerId) {

        mAnswerId = answerId;
    }
}
