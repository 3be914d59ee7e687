/*
 * Holds one popup record: its content, a link, button text, the rules that govern when and to whom
 * it is shown, and an in-memory Bitmap for its image. Every rule field is stored exactly as
 * received. This class does not evaluate any time window, show count or user check, so callers
 * must apply them. The nested Type, ShowWay and AppNative classes only hold constants for
 * comparing against field values.
 */
package com.syralio.app.common.module.home.api.bean;

import android.graphics.Bitmap;

/**
 * 首页弹窗触达
 */

public class HomePopupInfo {
    private int id;
    private String content;
    private String gmtCreate;
    private String redirectUrl;
    private String icon;
    private String btnText;
    private int isOpen;
    //最远显示时间
    private String showMaxTime;
    //最早显示时间
    private String showMinTime;
    //同一用户浏览弹窗最大次数
    private int showTimes;
    //展示给什么身份
    private String showUserAuth;
    //展示给什么角色
    private String showUserRole;
    //展示方式
    private int showWay;
    /**
     * showClose, like isOpen, showTimes, showWay and type, is a primitive int, so a value that was
     * never set reads as 0, which matches none of the Type or ShowWay codes. The showMinTime and
     * showMaxTime bounds are plain Strings, and no date format is parsed or enforced here.
     */
    private int showClose;
    //类型，1为图标，2为文字
    private int type;

    /**
     * Decoded image held only in memory next to the data; the class never loads it itself, so it
     * stays null until setBitmap is called.
     */
    private Bitmap bitmap;

    /**
     * These are inner rather than static nested classes, but their static final int fields are
     * compile-time constants, so they are still reachable as HomePopupInfo.Type.ICON without any
     * instance.
     */
    public class Type {
        public static final int ICON = 1;
        public static final int TEXT = 2;
    }

    /**
     * Eight consecutive codes, 1 through 8, of the same int kind as the showWay field; this class
     * does no dispatch on them.
     */
    public class ShowWay {
        public static final int H5 = 1;
        public static final int APP_NATIVE = 2;
        public static final int INFO_TEXT = 3;
        public static final int INFO_VIDEO = 4;
        public static final int DOCTOR_IMAGE = 5;
        public static final int QUESTION = 6;
        public static final int ANSWER = 7;
        public static final int VIDEO = 8;
    }

    /**
     * Unlike the int code sets, this constant is a String, so comparisons against it must use
     * equals rather than ==.
     */
    public class AppNative {
        public static final String ACCOUNT_AUTH = "1";
    }

    private String refId;
    private String routingUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getShowClose() {
        return showClose;
    }

    public void setShowClose(int showClose) {
        this.showClose = showClose;
    }

    public String getShowMaxTime() {
        return showMaxTime;
    }

    public void setShowMaxTime(String showMaxTime) {
        this.showMaxTime = showMaxTime;
    }

    public String getShowMinTime() {
        return showMinTime;
    }

    public void setShowMinTime(String showMinTime) {
        this.showMinTime = showMinTime;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public String getShowUserAuth() {
        return showUserAuth;
    }

    public void setShowUserAuth(String showUserAuth) {
        this.showUserAuth = showUserAuth;
    }

    public String getShowUserRole() {
        return showUserRole;
    }

    public void setShowUserRole(String showUserRole) {
        this.showUserRole = showUserRole;
    }

    public int getShowWay() {
        return showWay;
    }

    public void setShowWay(int showWay) {
        this.showWay = showWay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }
}
