/*
 * Serializable record of one push message: a title, an icon link, a target link and a creation
 * time.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 推送消息记录
 */
public class PushMessageBean implements Serializable {
    private String title;
    private String icon;
    private String url;
    /**
     * Primitive long: it stays 0 when unset, so 0 cannot be told apart from a missing time, and
     * the unit is not fixed here.
     */
    private long createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
