/*
 * Serializable holder for a shared link's title, picture address and target address. Each stays
 * null until its setter runs.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 群内分享的链接
 */
public class GroupShareContent implements Serializable {
    private String title;
    private String picUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
