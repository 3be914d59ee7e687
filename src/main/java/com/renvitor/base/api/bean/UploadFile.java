/*
 * Holds a url and a size. The size is a long, so byte counts above the int range fit.
 */
package com.renvitor.base.api.bean;

/**
 * An uploaded file: its address and size.
 */
public class UploadFile {
    private String url;
    private long size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
