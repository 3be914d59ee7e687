package com.renvitor.base.event;

/**
 * 话题回答收藏/取消收藏
 */

public class TopicAnswerCollectEvent {
    /**
     * One class covers both actions for mAnswerId. isCollect true means collected, false means the
     * collection was removed.
     */
    private boolean isCollect;
    private int mAnswerId;
    public TopicAnswerCollectEvent(boolean collect, int answerId) {
        isCollect = collect;
        mAnswerId = answerId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getAnswerId() {
        return mAnswerId;
    }

    public void setAnswerId(int answerId) {
        mAnswerId = answerId;
    }
}
