/*
 * A server-side unread session, parsed from UnReadSessionPOJO. It carries the unread count, the
 * last message as a full MessageItem, a tag and a score.
 */
package com.ixrelor.imkit.entity;

/**
 * 服务器返回的未读会话：会话名、未读数、最后一条消息、标签与分数（消息 id）。
 */
public class Session {

    private String sessionName;
    private int count;
    /**
     * Already parsed into an object here, whereas SessionItem stores the same message as a JSON
     * string.
     */
    private MessageItem lastMsg;
    private String tag;
    /**
     * The session's message id, which the server pages by from high to low and UnfinishedSession
     * stores as score ranges.
     */
    private long score;

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MessageItem getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(MessageItem lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
