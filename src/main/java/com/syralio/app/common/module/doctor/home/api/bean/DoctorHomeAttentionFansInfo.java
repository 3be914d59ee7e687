/*
 * Holds the per-user figures that the count-map endpoint returns, one int per item such as
 * follows, fans, consultations, answers and favorites. Every field starts at 0, so an item that is
 * never assigned reads as 0 rather than being absent. Plain getters and setters expose each field
 * without validation or conversion.
 */
package com.syralio.app.common.module.doctor.home.api.bean;

public class DoctorHomeAttentionFansInfo {

    // 用户照片
    private int userPhoto = 0;
    // 关注数量
    private int userAttention = 0;
    // 粉丝
    private int userFans = 0;
    // 问诊量
    private int userQuestionAnswer = 0;
    // 发布话题量
    private int userTopicQuestion = 0;
    // 收藏量
    private int userFavorite = 0;
    /**
     * Has no label of its own; it is a count separate from userQuestionAnswer and
     * userTopicQuestion, with its own getter and setter.
     */
    private int userQuestion = 0;
    // 回答量
    private int userAnswer = 0;
    // 医院
    private int userHospInfo = 0;
    // 院校
    private int collegeHospInfo = 0;
    // 最新粉丝
    private int newUserFans = 0;
    // 常用科室
    private int userOperDept = 0;
    // 擅长话题
    private int userTopic = 0;

    /**
     * Returns the stored int as is; for any field the value is 0 unless a setter or the response
     * filled it.
     */
    public int getUserPhoto() {
        return userPhoto;
    }

    /**
     * Setters accept any int, including negatives; nothing here checks the range.
     */
    public void setUserPhoto(int userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getUserAttention() {
        return userAttention;
    }

    public void setUserAttention(int userAttention) {
        this.userAttention = userAttention;
    }

    public int getUserFans() {
        return userFans;
    }

    public void setUserFans(int userFans) {
        this.userFans = userFans;
    }

    public int getUserQuestionAnswer() {
        return userQuestionAnswer;
    }

    public void setUserQuestionAnswer(int userQuestionAnswer) {
        this.userQuestionAnswer = userQuestionAnswer;
    }

    /**
     * Getters and setters are listed in a different order from the fields; the pairs match by
     * name, not by position.
     */
    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getUserTopicQuestion() {
        return userTopicQuestion;
    }

    public void setUserTopicQuestion(int userTopicQuestion) {
        this.userTopicQuestion = userTopicQuestion;
    }

    public int getUserFavorite() {
        return userFavorite;
    }

    public void setUserFavorite(int userFavorite) {
        this.userFavorite = userFavorite;
    }

    public int getUserQuestion() {
        return userQuestion;
    }

    public void setUserQuestion(int userQuestion) {
        this.userQuestion = userQuestion;
    }

    public int getUserHospInfo() {
        return userHospInfo;
    }

    public void setUserHospInfo(int userHospInfo) {
        this.userHospInfo = userHospInfo;
    }

    /**
     * collegeHospInfo is an int count alongside userHospInfo, not a reference to a hospital
     * record.
     */
    public int getCollegeHospInfo() {
        return collegeHospInfo;
    }

    public void setCollegeHospInfo(int collegeHospInfo) {
        this.collegeHospInfo = collegeHospInfo;
    }

    public int getNewUserFans() {
        return newUserFans;
    }

    public void setNewUserFans(int newUserFans) {
        this.newUserFans = newUserFans;
    }

    public int getUserOperDept() {
        return userOperDept;
    }

    public void setUserOperDept(int userOperDept) {
        this.userOperDept = userOperDept;
    }

    public int getUserTopic() {
        return userTopic;
    }

    public void setUserTopic(int userTopic) {
        this.userTopic = userTopic;
    }
}
