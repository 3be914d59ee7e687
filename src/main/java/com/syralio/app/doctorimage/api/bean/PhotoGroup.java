/*
 * Serializable holder for a group of photos: an id, an owner id, a remark and a list of nested
 * Photo entries, each with its own id and URL. Plain accessors only, with no validation.
 */
package com.syralio.app.doctorimage.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中引用的医案图片组
 */
public class PhotoGroup implements Serializable {
    private int id;
    private String regUserId;
    private String remark;
    /**
     * Not initialized, so getPhotos returns null until set; setPhotos keeps the caller's list
     * itself, so later changes to that list show through here.
     */
    private List<Photo> photos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public static class Photo implements Serializable {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
