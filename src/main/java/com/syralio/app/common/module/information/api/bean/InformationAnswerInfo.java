/*
 * Serializable quiz option or answer bean whose fields are read and written only through plain
 * getters and setters.
 */
package com.syralio.app.common.module.information.api.bean;

import java.io.Serializable;

/**
 * 资讯小测验的选项或作答结果。options 为选项字母, correctOptions 为逗号分隔的正确选项; isCorrect 为选项的判定(-1 未判定, 0 错, 1 对), correct 为本次作答是否正确
 */
public class InformationAnswerInfo implements Serializable {
    private String options;
    private String content;
    /**
     * Kept as one comma-separated string; splitting it is left to whoever reads it.
     */
    private String correctOptions;
    private int seeding;
    private boolean correct;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCorrectOptions() {
        return correctOptions;
    }

    public void setCorrectOptions(String correctOptions) {
        this.correctOptions = correctOptions;
    }

    public int getSeeding() {
        return seeding;
    }

    public void setSeeding(int seeding) {
        this.seeding = seeding;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    /**
     * Starts at -1, so an option stays unjudged until a result sets it. isCorrect() returns the
     * boolean correct field, not this one; this value is read only through getIsCorrect().
     */
    private int isCorrect = -1;

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }
}
