/*
 * Serializable data holder for one answer the user published: its id, source table type, parent
 * question, text summary, creation time, counts, adopted flag and photos. It has only getters and
 * setters with no checks, so a field keeps its Java default (0, false or null) until set.
 */
package com.syralio.app.module.my.bean;

import com.syralio.app.casehelp.api.bean.PhotoBean;
import java.io.Serializable;
import java.util.List;

/**
 * 我发布的回答; tableType 1 话题, 2 病例求助
 */
public class AnswerPublishDO implements Serializable {
    private int id;
    /**
     * An integer code that, by the class comment, selects topic (1) or case-help (2); any other
     * value is stored as is.
     */
    private int tableType;
    /**
     * Id of the question this answer belongs to, shown next to questionTitle.
     */
    private int questionId;
    private String questionTitle;
    private String contentSimple;
    /**
     * A string set as received; no date parsing happens here.
     */
    private String gmtCreate;
    private int likeCount;
    private int commentCount;
    /**
     * Stays false unless setAdopted(true) is called.
     */
    private boolean adopted;
    /**
     * May be null; setPhotos stores the caller's list reference, so later changes to that list
     * show through here.
     */
    private List<PhotoBean> photos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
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

    public boolean isAdopted() {
        return adopted;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }
}
