/*
 * One answer to a case help question, as the server returns it. It carries the parent question's
 * id, title, owner, auth status and answer count; the answering user; full and short content; and
 * counters with per-viewer int flags. Photos and an optional CaseHelpBean link it to related data.
 * Apart from isLike(), every member only stores or returns a field.
 */
package com.syralio.app.casehelp.api.bean;

import com.renvitor.base.api.bean.User;
import java.io.Serializable;
import java.util.List;

/**
 * 病例求助回答bean
 */
public class AnswerBean implements Serializable {
    /**
     * The answer's own id. questionId below identifies the question it belongs to, so the two
     * should not be confused when building requests.
     */
    private int id;
    private int questionId;
    private String questionTitle;
    /**
     * The question owner's id is a string while questionId is an int. Compare it with regUserId
     * using equals.
     */
    private String questionUserId;
    private int questionAuthStatus;
    private int questionAnswerCount;
    /**
     * A string user id. hospUser below holds the fuller user object and may be null if the server
     * omits it.
     */
    private String regUserId;
    private User hospUser;
    private String content;
    /**
     * A second form of the answer text, stored separately from content. Setting one does not
     * update the other.
     */
    private String contentSimple;
    /**
     * The creation time is kept as the server's string and is not parsed here.
     */
    private String gmtCreate;
    /**
     * The like, comment and collect counts are plain ints that a caller must update by hand after
     * a local action. Nothing here keeps them in step with isLike or collect.
     */
    private int likeCount;
    private int commentCount;
    private int collectCount;
    /**
     * An int flag rather than a boolean. Unlike isLike, it has no boolean helper, so callers
     * compare the value themselves.
     */
    private int collect;
    /**
     * Has the same name as the isLike() method below. Java allows the field and the method to
     * coexist, and getIsLike returns the raw int.
     */
    private int isLike;
    /**
     * An int flag for whether this answer was adopted. It is read as a raw int with no helper.
     */
    private int adopt;
    private List<PhotoBean> photos;
    /**
     * Attached locally or by the server. It is null unless set, and the class does not check it
     * against questionId.
     */
    private CaseHelpBean caseHelpBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public void setQuestionUserId(String questionUserId) {
        this.questionUserId = questionUserId;
    }

    public int getQuestionAuthStatus() {
        return questionAuthStatus;
    }

    public void setQuestionAuthStatus(int questionAuthStatus) {
        this.questionAuthStatus = questionAuthStatus;
    }

    public int getQuestionAnswerCount() {
        return questionAnswerCount;
    }

    public void setQuestionAnswerCount(int questionAnswerCount) {
        this.questionAnswerCount = questionAnswerCount;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public User getHospUser() {
        return hospUser;
    }

    public void setHospUser(User hospUser) {
        this.hospUser = hospUser;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getAdopt() {
        return adopt;
    }

    public void setAdopt(int adopt) {
        this.adopt = adopt;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }

    public CaseHelpBean getCaseHelpBean() {
        return caseHelpBean;
    }

    public void setCaseHelpBean(CaseHelpBean caseHelpBean) {
        this.caseHelpBean = caseHelpBean;
    }

    /**
     * 当前用户是否已点赞(isLike == 1)
     */
    public boolean isLike() {
        return isLike == 1;
    }
}
