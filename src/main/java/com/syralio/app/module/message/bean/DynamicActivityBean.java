/*
 * Serializable data holder for one activity message: ids, type, title, image, a time string, a
 * state code and two link strings. It has only plain getters and setters, so int fields are 0 and
 * strings null until set.
 */
package com.syralio.app.module.message.bean;

import java.io.Serializable;

/**
 * 热门活动消息; activityState 2 表示已结束
 */
public class DynamicActivityBean implements Serializable {
    private int id;
    private int refId;
    private int type;
    private String title;
    private String image;
    /**
     * Held as the raw string it was set with; no parsing or format check happens here.
     */
    private String bizTime;
    /**
     * Only the raw integer is stored; by the class comment 2 means ended, and other values are not
     * interpreted here.
     */
    private int activityState;
    /**
     * routingUrl and url are independent fields; this class never chooses between them or falls
     * back from one to the other.
     */
    private String routingUrl;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBizTime() {
        return bizTime;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
