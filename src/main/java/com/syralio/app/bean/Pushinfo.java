/*
 * Holds a push message's type, url and page as strings, and defines three type codes as string
 * constants.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 推送消息：类型、链接与页面
 */
public class Pushinfo implements Serializable {
    /**
     * The type is a free string. The setter does not restrict it to TYPE1, TYPE2 or TYPE3, so
     * compare it against them with equals, not ==.
     */
    private String type;
    private String url;
    private String page;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /** 推送类型 */
    public static final String TYPE1 = "1";
    public static final String TYPE2 = "2";
    public static final String TYPE3 = "3";
}
