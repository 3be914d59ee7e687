/*
 * Holds extra details attached to a message as a Serializable bean: a redirect target made of an
 * int page code and a string reference id, plus a user name, view image, registered user id,
 * avatar and an auth content text. Each getter returns its field exactly as last set, with no
 * checks, so unset strings stay null and redirectPage stays 0.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

public class MessageExtsInfo implements Serializable {

    /**
     * Kept as an int here, while MessageQuestionCheckInfo stores its redirectPage as a String, so
     * a value moving between the two beans needs converting.
     */
    private int redirectPage;
    private String redirectRefId;

    private String userName;
    private String viewImg;
    private String regUserId;
    private String avatar;
    private String authContent;

    public String getAuthContent() {
        return authContent;
    }

    public void setAuthContent(String authContent) {
        this.authContent = authContent;
    }

    public int getRedirectPage() {
        return redirectPage;
    }

    public void setRedirectPage(int redirectPage) {
        this.redirectPage = redirectPage;
    }

    public String getRedirectRefId() {
        return redirectRefId;
    }

    public void setRedirectRefId(String redirectRefId) {
        this.redirectRefId = redirectRefId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getViewImg() {
        return viewImg;
    }

    public void setViewImg(String viewImg) {
        this.viewImg = viewImg;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
