/*
 * Holds a question draft's title, content and chosen topic labels as a serializable bean with
 * plain accessors.
 */
package com.syralio.app.topic.api.bean;

import com.renvitor.base.api.bean.TopicLabelInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 本地保存的提问草稿(JSON存入SP)
 */
public class QuestionDraft implements Serializable {
    private String questionTitle;
    private String questionContent;
    /**
     * Null until set; the setter stores the same list reference it is given, so later changes to
     * that list show up here.
     */
    private List<TopicLabelInfo> labelInfos;

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public List<TopicLabelInfo> getLabelInfos() {
        return labelInfos;
    }

    public void setLabelInfos(List<TopicLabelInfo> labelInfos) {
        this.labelInfos = labelInfos;
    }
}
