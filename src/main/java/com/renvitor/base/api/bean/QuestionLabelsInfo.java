package com.renvitor.base.api.bean;

/**
 * A label of a question.
 */
public class QuestionLabelsInfo {
    private int id;
    private String labelName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
