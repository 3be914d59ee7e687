/*
 * Product subtype that adds a singer name and an int album flag.
 */
package com.syralio.app.bean;

import java.io.Serializable;

public class Recommend extends Product implements Serializable {

    private static final long serialVersionUID = 1L;

    private String singer_name;// 歌手姓名
    /**
     * Defaults to 0 when not set.
     */
    private int isalbum;// 是否专辑 0=歌曲 1=专辑

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public int getIsalbum() {
        return isalbum;
    }

    public void setIsalbum(int isalbum) {
        this.isalbum = isalbum;
    }
}
