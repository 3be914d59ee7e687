/*
 * A serializable bean for one hot search term: a numeric id and its text, with plain accessors and
 * no validation.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

/**
 * 热门搜索词
 */
public class HotSearchInfo implements Serializable {
    private int id;
    private String content;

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
}
