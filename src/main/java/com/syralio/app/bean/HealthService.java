/*
 * Serializable holder for one health-service entry: a title and subtitle, an image URL, a web page
 * URL and a native id. Each is a string reached through a plain getter and setter, with no checks.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 医院首页的健康服务入口
 */
public class HealthService implements Serializable {
    /**
     * Every field starts null. The setters accept null or empty strings unchanged, so callers
     * reading these values must handle null themselves.
     */
    private String title;
    private String title_sub;
    private String img_url;
    private String h5_url;
    private String native_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public void setTitle_sub(String title_sub) {
        this.title_sub = title_sub;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getNative_id() {
        return native_id;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }
}
