/*
 * Serializable detail record for one guideline: text metadata, a file link and a list of
 * recommended information items, plus a public type field assigned without accessors.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * 临床指南详情
 */
public class LcznDetail implements Serializable {
    /**
     * Boxed Integer: an absent id stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String title;
    private String arrange;
    /**
     * Plain string link; nothing here checks that it is a valid URL.
     */
    private String fileUrl;
    private String introduction;
    private String keyWord;
    /**
     * Held as text exactly as received; no date parsing or format check happens here.
     */
    private String publicTime;
    /**
     * Null until it is set; a missing list and an empty list are different states, so readers
     * check for null before iterating.
     */
    private List<com.syralio.app.common.module.information.api.bean.InformationRecommendBean> recommends;
    private String setter;
    private String source;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArrange() {
        return arrange;
    }

    public void setArrange(String arrange) {
        this.arrange = arrange;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<com.syralio.app.common.module.information.api.bean.InformationRecommendBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<com.syralio.app.common.module.information.api.bean.InformationRecommendBean> recommends) {
        this.recommends = recommends;
    }

    public String getSetter() {
        return setter;
    }

    public void setSetter(String setter) {
        this.setter = setter;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** 指南类型(指南、解读、翻译等) */
    public String type;
}
