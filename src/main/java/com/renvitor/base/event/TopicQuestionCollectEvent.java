package com.renvitor.base.event;

/**
 * 话题问题收藏/取消收藏
 */

public class TopicQuestionCollectEvent {

    /**
     * One class covers both actions for mQuestionId. isCollect true means collected, false means
     * the collection was removed.
     */
    private boolean isCollect;
    private int mQuestionId;
    public TopicQuestionCollectEvent(boolean collect, int questionId) {
        isCollect = collect;
        mQuestionId = questionId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(int questionId) {
        mQuestionId = questionId;
    }

}
