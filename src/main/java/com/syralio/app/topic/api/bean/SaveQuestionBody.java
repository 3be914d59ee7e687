/*
 * Serializable request bean for posting or editing a question: question id, title, content and
 * topic labels.
 */
package com.syralio.app.topic.api.bean;

import com.renvitor.base.api.bean.TopicLabelInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 发布/编辑话题提问的请求体
 */
public class SaveQuestionBody implements Serializable {
    /**
     * A string id, matching SaveAnswerBody and TopicAnswerCommentBody.
     */
    private String questionId;
    private String title;
    private String content;
    /**
     * Uses the same TopicLabelInfo type as QuestionDraft, so a draft's labels can be passed
     * straight through.
     */
    private List<TopicLabelInfo> labels;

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

    public List<TopicLabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<TopicLabelInfo> labels) {
        this.labels = labels;
    }
}
