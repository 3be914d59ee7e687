/*
 * Serializable holder for a group notice's text content. It has only accessors.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 群公告
 */
public class GroupNoticeBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
