package com.renvitor.base.api.bean;

import java.io.Serializable;

/**
 * Video play info of an information item: duration text, play address and size in bytes.
 */
public class AliVoaPlayInfo implements Serializable {
    private String duration;
    private String playurl;
    private int size;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
