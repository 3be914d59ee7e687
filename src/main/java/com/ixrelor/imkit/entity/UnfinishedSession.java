/*
 * Persists one range of session scores, minScore to maxScore, for a login account. Unlike the
 * other entities here, its id getter and setter carry no JSON annotations, so id goes into and out
 * of JSON.
 */
package com.ixrelor.imkit.entity;

import org.litepal.crud.DataSupport;

/**
 * 尚未拉取完的会话分数区间，拉取成功后删除，下次启动时续拉。
 */
public class UnfinishedSession extends DataSupport {

    private long id;
    private String userName;
    private long minScore;
    private long maxScore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getMinScore() {
        return minScore;
    }

    public void setMinScore(long minScore) {
        this.minScore = minScore;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }
}
