/*
 * Answer returned after posting: a long answer id and the string id of the question it belongs to.
 */
package com.syralio.app.topic.api.bean;

import java.io.Serializable;

/**
 * 发布回答后服务端返回的回答
 */
public class TopicAnswerResponse implements Serializable {
    private long id;
    private String questionId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
