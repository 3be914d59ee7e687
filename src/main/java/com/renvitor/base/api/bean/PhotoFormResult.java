/*
 * Holds an int id and a string h5Url with plain accessors. A fresh instance has id 0 and h5Url
 * null until the setters run.
 */
package com.renvitor.base.api.bean;

/**
 * The answer to a released doctor image.
 */
public class PhotoFormResult {
    private int id;
    private String h5Url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
