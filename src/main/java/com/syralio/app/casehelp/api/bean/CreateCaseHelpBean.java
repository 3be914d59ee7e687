/*
 * Request body for publishing a case help question: an optional question id string, a title,
 * content and a department id.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;

/**
 * 发布病例求助的请求体
 */
public class CreateCaseHelpBean implements Serializable {
    /**
     * A string that stays null unless set. The class itself does not require it.
     */
    private String questionId;
    private String title;
    private String content;
    /**
     * An int that defaults to 0, so a body built without choosing a department sends 0.
     */
    private int operDeptId;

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

    public int getOperDeptId() {
        return operDeptId;
    }

    public void setOperDeptId(int operDeptId) {
        this.operDeptId = operDeptId;
    }
}
