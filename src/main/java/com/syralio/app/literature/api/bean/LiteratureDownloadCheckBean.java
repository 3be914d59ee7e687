/*
 * Serializable result of a download check: the int flag isFree and a message text. isFree reads 0
 * when never set.
 */
package com.syralio.app.literature.api.bean;

import java.io.Serializable;

/**
 * 文献下载检查结果; isFree 1 表示本次下载不消耗种子
 */
public class LiteratureDownloadCheckBean implements Serializable {
    private int isFree;
    private String message;

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
