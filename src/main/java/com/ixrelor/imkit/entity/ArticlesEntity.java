/*
 * A plain bean for one article: title, description, url and picture url, all nullable strings with
 * no validation or derived values.
 */
package com.ixrelor.imkit.entity;

/**
 * 图文（News）消息的一篇文章。
 */
public class ArticlesEntity {

    private String title;
    private String description;
    private String url;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
