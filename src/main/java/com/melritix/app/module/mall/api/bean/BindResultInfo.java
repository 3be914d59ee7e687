/*
 * Data bean for a WeChat binding result: whether the account is bound, plus the bound nickname and
 * avatar image URL.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 绑定的微信信息
 */
public class BindResultInfo {

    public BindResultInfo() {
    }

    /**
     * Sets only the flag; nickname and headimgurl stay null.
     */
    public BindResultInfo(boolean bind) {
        this.bind = bind;
    }

    private boolean bind;
    private String nickname;
    private String headimgurl;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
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
