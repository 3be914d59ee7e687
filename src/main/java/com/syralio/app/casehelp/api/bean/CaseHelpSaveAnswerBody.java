/*
 * Request body for saving an answer: the question id, as a string, and the answer text.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;

/**
 * 保存病例求助回答的请求体
 */
public class CaseHelpSaveAnswerBody implements Serializable {
    /**
     * A string here, while AnswerBean keeps questionId as an int, so callers convert with
     * String.valueOf when building this body.
     */
    private String questionId;
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
