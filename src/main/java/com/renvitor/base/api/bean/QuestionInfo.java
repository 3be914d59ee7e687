/*
 * Holds one question as serializable data: its text values, four int counters and a status, a
 * boolean flag and three lists of other beans. Every accessor reads or writes its field directly,
 * with no checks and no copying. Any collection passed to a setter is stored as that same list,
 * and the getter hands the same list back.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A topic question with its counts, labels and first answers.
 */
public class QuestionInfo implements Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * The int counters start at 0, so a count that was never set looks the same as a real zero.
     */
    private int answerCount;
    private int attentionCount;
    private int clickCount;
    private int authStatus;
    private String authContent;
    private String gmtCreateText;
    /**
     * The spelling postion is carried into getPostion and setPostion. Renaming the field alone
     * would leave it out of step with its accessors.
     */
    private int postion;
    private boolean hotQuestion;
    /**
     * The three lists start as null, and each getter returns the stored list itself. Callers must
     * handle null, and any change they make to a returned list shows up in this object. For Java
     * serialization of the whole object to succeed, every list element must be serializable too.
     * TopicLabelInfo is, and so is its subclass QuestionLabelsInfo.
     */
    private List<TopicAnswerInfo> answers;
    private List<QuestionLabelsInfo> questionLabels;
    private List<TopicLabelInfo> topicLabels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthContent() {
        return authContent;
    }

    public void setAuthContent(String authContent) {
        this.authContent = authContent;
    }

    public String getGmtCreateText() {
        return gmtCreateText;
    }

    public void setGmtCreateText(String gmtCreateText) {
        this.gmtCreateText = gmtCreateText;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public boolean isHotQuestion() {
        return hotQuestion;
    }

    public void setHotQuestion(boolean hotQuestion) {
        this.hotQuestion = hotQuestion;
    }

    public List<TopicAnswerInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(List<TopicAnswerInfo> answers) {
        this.answers = answers;
    }

    public List<QuestionLabelsInfo> getQuestionLabels() {
        return questionLabels;
    }

    public void setQuestionLabels(List<QuestionLabelsInfo> questionLabels) {
        this.questionLabels = questionLabels;
    }

    public List<TopicLabelInfo> getTopicLabels() {
        return topicLabels;
    }

    public void setTopicLabels(List<TopicLabelInfo> topicLabels) {
        this.topicLabels = topicLabels;
    }
}
