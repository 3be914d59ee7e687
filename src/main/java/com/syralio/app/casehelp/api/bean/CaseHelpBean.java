/*
 * Holds one case-help post as a serializable data object: its text, images and photos, counters,
 * time strings, posting user, answers and adopted answer. Every field is read and written only
 * through a plain getter and setter, with no validation, conversion or derived values, so whatever
 * a caller or deserializer stores comes back unchanged. Several int fields are paired with nested
 * holder classes of named int constants. The class declares no serialVersionUID, so Java derives
 * one from its structure, and adding, removing or renaming a field makes previously serialized
 * instances unreadable.
 */
package com.syralio.app.casehelp.api.bean;

import com.renvitor.base.api.bean.User;

import java.io.Serializable;
import java.util.List;

/**
 * 病例求助bean
 */

public class CaseHelpBean implements Serializable {
    /**
     * 求助帖id
     */
    private int id;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * 病例简介
     */
    private String contentSimple;

    /**
     * collect is a separate int from the collectCount tally; both stay 0 until set.
     */
    private int collectCount;
    private int collect;
    private int clickCount;
    private int attentionCount;
    private int answerCount;
    /**
     * All time values in this class are kept as raw strings; nothing here parses or compares them,
     * so their format is whatever the setter received.
     */
    private String gmtCreate;
    private String gmtModified;
    /**
     * 发布时间
     */
    private String gmtPublish;
    private String gmtValidPublish;
    private String authTime;
    private String authContent;
    /**
     * Null until set; it is a User from the base package, while regUserId below is only an id
     * string, and nothing keeps the two in agreement.
     */
    private User hospUser;
    private String regUserId;
    /**
     * Held as an int rather than a boolean, so any value may be stored; the default is 0.
     */
    private int isDelete;
    private int source;
    private int sortValue;
    private int recommendIndex;
    private int popularValue;
    private int operDeptId;
    private String operDeptName;
    private String h5Url;
    /**
     * These two seed counts share names with the fields of CaseHelpTabInfo, but this bean stores
     * them independently.
     */
    private int normalSeed;
    private int overdueSeed;

    /**
     * Meant to be compared with the AuthStatus codes below, 10 to 60 in steps of ten; the setter
     * accepts any int, and the default 0 matches none of them.
     */
    private int authStatus;

    /**
     * answers, adoptAnswer and adoptAnswerId are set separately, so nothing here ensures the
     * adopted answer appears in the list or that its id matches adoptAnswerId.
     */
    private List<AnswerBean> answers;
    private AnswerBean adoptAnswer;
    /**
     * Null until set; the setter keeps the caller's list reference rather than a copy.
     */
    private List<PhotoBean> photos;

    /**
     * 结束悬赏时间
     */
    private String gmtOverdue;

    /**
     * Stored independently of gmtOverdue; neither value is derived from the other.
     */
    private String gmtRewardEnd;

    /**
     * 求助帖已解决时间
     */
    private String gmtSolved;

    /**
     * 采纳答案的id
     */
    private int adoptAnswerId;

    /**
     * 审核状态
     */
    private int checkStatus;

    /**
     * 输入框: 提示语/草稿
     */
    private String anwerInputTxt;

    /**
     * Compared with the RedPoint codes below; the int default 0 equals RedPoint.NO, so a fresh
     * bean shows no red point.
     */
    private int redPoint;

    /**
     * Both setIsLast and setLast write this field, so either name works for JSON or bean tools
     * that bind by setter.
     */
    private boolean isLast;

    /**
     * 最新回答者头像
     */
    private List<String> answererAvatars;

    public AnswerBean getAdoptAnswer() {
        return adoptAnswer;
    }

    public void setAdoptAnswer(AnswerBean adoptAnswer) {
        this.adoptAnswer = adoptAnswer;
    }

    public int getAdoptAnswerId() {
        return adoptAnswerId;
    }

    public void setAdoptAnswerId(int adoptAnswerId) {
        this.adoptAnswerId = adoptAnswerId;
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

    public String getAuthContent() {
        return authContent;
    }

    public void setAuthContent(String authContent) {
        this.authContent = authContent;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentSimple() {
        return contentSimple;
    }

    public void setContentSimple(String contentSimple) {
        this.contentSimple = contentSimple;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getGmtPublish() {
        return gmtPublish;
    }

    public void setGmtPublish(String gmtPublish) {
        this.gmtPublish = gmtPublish;
    }

    public String getGmtValidPublish() {
        return gmtValidPublish;
    }

    public void setGmtValidPublish(String gmtValidPublish) {
        this.gmtValidPublish = gmtValidPublish;
    }

    public User getHospUser() {
        return hospUser;
    }

    public void setHospUser(User hospUser) {
        this.hospUser = hospUser;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getOperDeptId() {
        return operDeptId;
    }

    public void setOperDeptId(int operDeptId) {
        this.operDeptId = operDeptId;
    }

    public String getOperDeptName() {
        return operDeptName;
    }

    public void setOperDeptName(String operDeptName) {
        this.operDeptName = operDeptName;
    }

    public int getPopularValue() {
        return popularValue;
    }

    public void setPopularValue(int popularValue) {
        this.popularValue = popularValue;
    }

    public int getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(int recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null, not an empty list, when setAnswers was never called, so callers must
     * null-check before iterating.
     */
    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }

    /**
     * Lifecycle codes for a post: waiting for a release time, waiting for review, waiting for
     * answers, waiting for adoption, solved, overdue. They rise in the listed order, but nothing
     * in this class relies on that order.
     */
    public static class AuthStatus {
        /** 待提交发布时间 */
        public static final int WAITING_RELEASE = 10;
        /** 待审核 */
        public static final int WAITING_AUTH = 20;
        /** 待回答 */
        public static final int WAITING_ANSWER = 30;
        /** 待采纳 */
        public static final int WAITING_ADOPT = 40;
        /** 已解决 */
        public static final int SOLVED = 50;
        /** 已过期 */
        public static final int OVERDUE = 60;
    }

    /**
     * CHECKING is 0, the same as the int default, so a bean whose checkStatus was never set reads
     * as still under review.
     */
    public static class CheckStatus {
        public static final int CHECKING = 0;
        public static final int PASS = 1;
        public static final int REFUSE = 2;
    }

    public String getGmtOverdue() {
        return gmtOverdue;
    }

    public void setGmtOverdue(String gmtOverdue) {
        this.gmtOverdue = gmtOverdue;
    }

    public String getGmtRewardEnd() {
        return gmtRewardEnd;
    }

    public void setGmtRewardEnd(String gmtRewardEnd) {
        this.gmtRewardEnd = gmtRewardEnd;
    }

    public String getGmtSolved() {
        return gmtSolved;
    }

    public void setGmtSolved(String gmtSolved) {
        this.gmtSolved = gmtSolved;
    }


    /**
     * The getter and setter follow the field's spelling; bean tools that bind by property name
     * depend on that exact name.
     */
    public String getAnwerInputTxt() {
        return anwerInputTxt;
    }

    public void setAnwerInputTxt(String anwerInputTxt) {
        this.anwerInputTxt = anwerInputTxt;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getNormalSeed() {
        return normalSeed;
    }

    public void setNormalSeed(int normalSeed) {
        this.normalSeed = normalSeed;
    }

    public int getOverdueSeed() {
        return overdueSeed;
    }

    public void setOverdueSeed(int overdueSeed) {
        this.overdueSeed = overdueSeed;
    }

    /**
     * Where a post list is shown: home, case-help page, department list or all. No field of this
     * class stores one of these values.
     */
    public static class Position {
        /** 在首页 */
        public static final int HOME = 1;
        /** 在病例求助页 */
        public static final int CASE_HELP = 2;
        /** 在科室求助列表 */
        public static final int DEPARTMENTS_HOME = 3;
        /** 全部 */
        public static final int ALL = 4;
    }

    /**
     * Unread is 0 and read is 1; no field of this class holds these codes.
     */
    public static class ReadFlag {
        public static final int UNREAD = 0;
        public static final int READ = 1;
    }

    public int getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(int redPoint) {
        this.redPoint = redPoint;
    }

    /**
     * NO is 0 and HAS is 1, matching the values read from redPoint.
     */
    public static class RedPoint {
        public static final int NO = 0;
        public static final int HAS = 1;
    }

    /**
     * Writes the same field as setLast; the two differ only in name.
     */
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * Pairs with isLast() under the JavaBean rule for boolean properties, so bean tools map the
     * property as "last".
     */
    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    /**
     * Not collected is 0 and collected is 1.
     */
    public static class CollectStatus {
        /** 未收藏 */
        public static final int UNCOLLECT = 0;
        /** 已收藏 */
        public static final int COLLECTED = 1;
    }

    /**
     * Null until set; the list reference passed in is kept and returned as is.
     */
    public List<String> getAnswererAvatars() {
        return answererAvatars;
    }

    public void setAnswererAvatars(List<String> answererAvatars) {
        this.answererAvatars = answererAvatars;
    }

}
