/*
 * Holds two strings, content and gmtCreatetime, through plain getters and setters. Both start
 * null, and they are stored and returned without parsing or checks.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 订单物流记录
 */
public class OrderTrackBean {

    private String content;
    private String gmtCreatetime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }
}
