/*
 * Holds settings for a page with an optional question title, the question content, their input
 * hints, an action bar title and right-side text, and a back image resource id. It has no logic
 * beyond its getters and setters.
 */
package org.wordpress.android.editor;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be placed in an Intent or Bundle as a single extra.
 */
public class RichTextPageParams implements Serializable {

    /**
     * 是否显示标题输入框
     */
    private boolean isDisplayQuestionTitle;

    /**
     * 标题
     */
    private String questionTitle = "";

    /**
     * 内容
     */
    private String questionContent = "";

    /**
     * 标题输入提示
     */
    private String questionTitleHint = "";

    /**
     * 内容输入提示
     */
    private String questionContentHint = "";

    /**
     * 标题栏标题
     */
    private String actionBarTitle = "";

    /**
     * 右边文字
     */
    private String actionBarRightText = "";

    /**
     * 后退按钮图片资源id
     */
    private Integer resBackImgId;

    /**
     * False unless setDisplayQuestionTitle(true) was called, since the field has no initializer.
     */
    public boolean isDisplayQuestionTitle() {
        return isDisplayQuestionTitle;
    }

    public void setDisplayQuestionTitle(boolean displayQuestionTitle) {
        isDisplayQuestionTitle = displayQuestionTitle;
    }

    /**
     * The string fields start as empty strings, so their getters return non-null values unless a
     * setter stored null.
     */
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

    public String getQuestionTitleHint() {
        return questionTitleHint;
    }

    public void setQuestionTitleHint(String questionTitleHint) {
        this.questionTitleHint = questionTitleHint;
    }

    public String getQuestionContentHint() {
        return questionContentHint;
    }

    public void setQuestionContentHint(String questionContentHint) {
        this.questionContentHint = questionContentHint;
    }

    public String getActionBarTitle() {
        return actionBarTitle;
    }

    public void setActionBarTitle(String actionBarTitle) {
        this.actionBarTitle = actionBarTitle;
    }

    public String getActionBarRightText() {
        return actionBarRightText;
    }

    public void setActionBarRightText(String actionBarRightText) {
        this.actionBarRightText = actionBarRightText;
    }

    /**
     * Unlike the strings, this is a boxed Integer with no default, so it returns null until a
     * resource id is set; unboxing it to int before that throws NullPointerException.
     */
    public Integer getResBackImgId() {
        return resBackImgId;
    }

    public void setResBackImgId(Integer resBackImgId) {
        this.resBackImgId = resBackImgId;
    }
}
