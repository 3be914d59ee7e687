/*
 * Serializable request bean for posting an answer: question id, title, content and an int
 * comeFrom.
 */
package com.syralio.app.topic.api.bean;

import java.io.Serializable;

/**
 * 发布话题回答的请求体
 */
public class SaveAnswerBody implements Serializable {
    /**
     * A string id, while TopicAnswerResponse returns the answer id as a long.
     */
    private String questionId;
    private String title;
    private String content;
    /**
     * Sent as 0 unless a caller sets it.
     */
    private int comeFrom;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }
}
