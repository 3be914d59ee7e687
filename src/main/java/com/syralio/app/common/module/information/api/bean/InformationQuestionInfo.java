/*
 * Holds one article quiz as returned by getInfoQuestion: its id, title, answer mode, expiry and
 * answered flags as raw server ints, a deadline string, the user's answer and a list of answer
 * entries. isExpired() turns the expiry flag into a boolean, and Type names the values of type.
 */
package com.syralio.app.common.module.information.api.bean;

import java.util.List;

public class InformationQuestionInfo {
    private int id;//小测ID
    private String title;//小测标题
    private int type;//小测答题类型 1:单选，2:多选
    private int seeding;//种子
    private int isExpired;// 是否过期 1:是
    private int isAnswed;//0：未答题 1：已答题
    /**
     * Kept as the raw server string; nothing here parses or compares it, so expiry is decided by
     * isExpired and not by this value.
     */
    private String deadline;

    /**
     * Uses the same InformationAnswerInfo type that infoQuestionCheckAnswer returns, so a checked
     * answer and a stored one share one shape.
     */
    private InformationAnswerInfo userAnswer;
    private List<InformationAnswerInfo> answers;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeeding() {
        return seeding;
    }

    public void setSeeding(int seeding) {
        this.seeding = seeding;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    /**
     * Only exactly 1 counts as expired; 0, or any other value, returns false. getIsExpired still
     * gives the raw int.
     */
    public boolean isExpired(){
        return isExpired == 1;
    }

    public int getIsAnswed() {
        return isAnswed;
    }

    public void setIsAnswed(int isAnswed) {
        this.isAnswed = isAnswed;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public InformationAnswerInfo getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(InformationAnswerInfo userAnswer) {
        this.userAnswer = userAnswer;
    }

    public List<InformationAnswerInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(List<InformationAnswerInfo> answers) {
        this.answers = answers;
    }

    /**
     * Named values for the type field. It is an inner class, but its fields are compile-time
     * constants, so Type.SINGLE_SELECT reads without any instance.
     */
    public class Type{
        public static final int SINGLE_SELECT = 1;
        public static final int MULTI_SELECT = 2;

    }

}
