/*
 * Serializable request bean for a comment on an answer: question and answer ids, the parent
 * comment id, the commenter and the text.
 */
package com.syralio.app.topic.api.bean;

import java.io.Serializable;

/**
 * 话题回答评论/回复的请求体; commentId 为 0 表示一级评论
 */
public class TopicAnswerCommentBody implements Serializable {
    private String questionId;
    private String answerId;
    /**
     * Defaults to 0, so a body whose commentId is never set is sent as a top-level comment; the
     * other ids here are strings.
     */
    private long commentId;
    private String commenter;
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getCommenter() {
        return commenter;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
