/*
 * Serializable pair of a display title and a routingUrl string; the bean does no parsing, so
 * navigation takes routingUrl exactly as received.
 */
package com.syralio.app.common.module.information.api.bean;

import java.io.Serializable;

/**
 * 资讯推荐/临床推荐项, 点击按 routingUrl 跳转
 */
public class InformationRecommendBean implements Serializable {
    private String title;
    private String routingUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }
}
