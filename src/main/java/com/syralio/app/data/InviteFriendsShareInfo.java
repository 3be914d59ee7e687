/*
 * Serializable description of one share card: a channel type code, three texts, a link and four
 * color strings, all set and read through plain accessors with no validation.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 邀请好友的分享卡片：文字与颜色(#RRGGBB)，type 1微信 2朋友圈 3QQ 4微博 5保存到相册
 */
public class InviteFriendsShareInfo implements Serializable {
    /**
     * Primitive int, so an unset type reads as 0, which is none of the documented codes.
     */
    private int type;
    private String title;
    private String desc;
    private String introduce;
    private String url;
    /**
     * Colors stay as strings; android.graphics.Color.parseColor turns "#FF0000" into 0xFFFF0000
     * and throws IllegalArgumentException on malformed text.
     */
    private String colorS;
    private String colorE;
    private String colorIn;
    private String colorOut;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColorS() {
        return colorS;
    }

    public void setColorS(String colorS) {
        this.colorS = colorS;
    }

    public String getColorE() {
        return colorE;
    }

    public void setColorE(String colorE) {
        this.colorE = colorE;
    }

    public String getColorIn() {
        return colorIn;
    }

    public void setColorIn(String colorIn) {
        this.colorIn = colorIn;
    }

    public String getColorOut() {
        return colorOut;
    }

    public void setColorOut(String colorOut) {
        this.colorOut = colorOut;
    }
}
