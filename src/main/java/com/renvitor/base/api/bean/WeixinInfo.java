/*
 * Holds three string values with plain accessors. The lowercase names openid and headimgurl carry
 * into getOpenid and getHeadimgurl, so renaming a field alone breaks its pairing with them.
 */
package com.renvitor.base.api.bean;

/**
 * The WeChat account bound to the user.
 */
public class WeixinInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
