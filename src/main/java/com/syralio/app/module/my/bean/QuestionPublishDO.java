/*
 * Serializable data holder for one question the user published. It holds the question's id, table
 * type, title, summary, creation time, H5 page link and department name, two status codes with a
 * text, three counters, and photos. It has only plain getters and setters, so int fields default
 * to 0 and object fields to null until set.
 */
package com.syralio.app.module.my.bean;

import com.syralio.app.casehelp.api.bean.PhotoBean;
import java.io.Serializable;
import java.util.List;

/**
 * 我发布的提问; tableType 1 话题, 2 病例求助
 */
public class QuestionPublishDO implements Serializable {
    private int id;
    /**
     * By the class comment 1 is topic and 2 is case help; other values are stored unchanged.
     */
    private int tableType;
    private String title;
    private String contentSimple;
    private String gmtCreate;
    /**
     * Held as a plain string; nothing here validates it or builds it from id.
     */
    private String h5Url;
    private String operDeptName;
    /**
     * An integer code paired with the free text in authContent; its values are not interpreted in
     * this class.
     */
    private int authStatus;
    private String authContent;
    /**
     * A separate integer code from authStatus; both are stored independently with no cross-check.
     */
    private int checkStatus;
    /**
     * clickCount, answerCount and attentionCount are plain ints set from outside; nothing here
     * increments them or keeps them consistent.
     */
    private int clickCount;
    private int answerCount;
    private int attentionCount;
    /**
     * May be null; the setter keeps the caller's list reference rather than a copy.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getOperDeptName() {
        return operDeptName;
    }

    public void setOperDeptName(String operDeptName) {
        this.operDeptName = operDeptName;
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

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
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

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }
}
