/*
 * Serializable record of a logged-in user in the older format. It holds identity, contact, profile
 * and account strings, each behind a plain getter and setter with no validation or derived values.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 旧版登录用户
 */
public class User implements Serializable {
    /**
     * The user id is kept as a string, so ids are compared with equals.
     */
    private String userid;
    /**
     * The token and password are ordinary non-transient fields, so Java serialization of a User
     * writes them together with the other fields.
     */
    private String token;
    private String password;
    private String cellnumber;
    private String email;
    private String img_url;
    private String nick_name;
    private String real_name;
    /**
     * Along with real_name and yintong_account, this is stored exactly as set. No format check or
     * trimming happens here.
     */
    private String card_id;
    private String yintong_account;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getYintong_account() {
        return yintong_account;
    }

    public void setYintong_account(String yintong_account) {
        this.yintong_account = yintong_account;
    }
}
