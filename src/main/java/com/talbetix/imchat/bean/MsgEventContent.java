/*
 * Plain data holder for an event message: a title, a link and a list of picture addresses, each
 * with a getter and setter, no checks, and null until set.
 */
package com.talbetix.imchat.bean;

import java.util.List;

/**
 * 事件（Event）消息内容：标题与图片地址
 */
public class MsgEventContent {

    private String title;
    private String url;
    private List<String> pics;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
