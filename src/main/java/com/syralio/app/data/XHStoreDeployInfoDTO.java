/*
 * Serializable entry config read through plain accessors; codes are stored as received and not
 * checked against the documented values.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 我的页面的动态图文入口：type 入口类型，showWay 1图片 2文字 3图文，linkType 1网页
 */
public class XHStoreDeployInfoDTO implements Serializable {
    private int type;
    private String content;
    private String icon;
    private String url;
    /**
     * Boxed Integer: null when absent, and unboxing it into an int throws NullPointerException.
     */
    private Integer linkType;
    /**
     * Primitive int, so an unset value reads as 0, which matches none of the documented display
     * modes 1-3.
     */
    private int showWay;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public int getShowWay() {
        return showWay;
    }

    public void setShowWay(int showWay) {
        this.showWay = showWay;
    }
}
