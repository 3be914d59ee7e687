/*
 * Serializable audio item holding identity, display data, playback and detail-page links, and a
 * length, all through plain accessors.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 音频：名称、封面、播放地址、详情页与时长(毫秒)
 */
public class Music implements Serializable {
    /**
     * String id, so compare it with equals, not ==.
     */
    private String id;
    private String name;
    private String imgUrl;
    private String url;
    private String h5Url;
    /**
     * A 3 min 20 s clip is 200000; an int holds up to 2147483647, about 24.8 days, and an unset
     * length reads as 0.
     */
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
