/*
 * Carries one banner as seven independent fields with getters and setters only; nothing here
 * checks or links the image URL, target URL, title, showType or size.
 */
package com.renvitor.base.api.bean;

/**
 * A banner: image, link, title, how it is shown (showType) and its image size.
 */
public class BannerBean {
    private int id;
    private String imgUrl;
    private String url;
    private String title;
    private int showType;
    /**
     * width and height are plain ints with no unit or range check; both read 0 when never set, so
     * any ratio taken from them must handle zero.
     */
    private int width;
    private int height;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
