/*
 * Holds three strings, gmtCreate, url and taggingUrl, with getters and setters only; no field is
 * parsed, checked or derived from another, so whatever the caller sets is kept as is.
 */
package com.renvitor.base.api.bean;

/**
 * One photo of a doctor image.
 */
public class DoctorPhoto {
    private String gmtCreate;
    private String url;
    private String taggingUrl;

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaggingUrl() {
        return taggingUrl;
    }

    public void setTaggingUrl(String taggingUrl) {
        this.taggingUrl = taggingUrl;
    }
}
