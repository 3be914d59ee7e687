/*
 * One page of unread sessions, plus session names the server has deleted and the server's current
 * maximum message id. Pages hold at most 100 sessions, ordered from high score to low.
 */
package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.Session;

import java.util.List;

/**
 * 未读会话：按分数从高到低每页至多 100 个；removesessions 为已删除的会话名，msgId 为服务器当前最大消息 id。
 */
public class UnReadSessionPOJO extends BasePOJO {

    /**
     * Highest message id on the server at response time.
     */
    private long msgId;
    private List<Session> sessions;
    /**
     * Names of sessions deleted on the server, so the matching local rows can be dropped.
     */
    private List<String> removesessions;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public void setSessions(List<Session> sessions) {
        this.sessions = sessions;
    }

    public List<String> getRemovesessions() {
        return removesessions;
    }

    public void setRemovesessions(List<String> removesessions) {
        this.removesessions = removesessions;
    }
}
