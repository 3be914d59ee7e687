/*
 * Serializable morning-paper item holding id, title, cover image URL, publish time, click count
 * and a list of headline strings, with plain getters and setters and no derived values.
 */
package com.syralio.app.common.module.information.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 早报
 */
public class MorningPaperBean implements Serializable {
    private int id;
    private String infoTitle;
    /**
     * A list rather than one string, with one headline per element; it is null when never set.
     */
    private List<String> contentTitle;
    private String imgOneUrl;
    private String publicTime;
    /**
     * A plain counter that is only stored here and never incremented by this bean.
     */
    private int clickCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public List<String> getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(List<String> contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getImgOneUrl() {
        return imgOneUrl;
    }

    public void setImgOneUrl(String imgOneUrl) {
        this.imgOneUrl = imgOneUrl;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
