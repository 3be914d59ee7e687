/*
 * Serializable state for one image: a numeric id and type, four address strings, pixel dimensions,
 * a byte size, three flags and an attached PhotoFormRequest. All of it is read and written through
 * plain accessors, and no field is derived from another.
 */
package com.syralio.app.doctorimage.bean;

import com.renvitor.base.api.bean.PhotoFormRequest;
import java.io.Serializable;

/**
 * 医案中的一张图片: 本地/远程地址、标注图、尺寸与上传状态; type 1 表示引用的已有图片
 */
public class DoctorImageInfo implements Serializable {
    private int id;
    private int type;
    private String url;
    private String uploadUrl;
    private String tagUrl;
    private String h5Url;
    /**
     * Width and height are ints that default to 0 until set.
     */
    private int width;
    private int height;
    /**
     * Held as long, so values above the int range fit.
     */
    private long imageSize;
    /**
     * The three flags default to false; this class sets none of them from the URL fields.
     */
    private boolean label;
    private boolean upload;
    private boolean local;
    /**
     * Java serialization writes this field with the rest, so a non-null value has to be
     * Serializable or writing the object fails.
     */
    private PhotoFormRequest photoFormRequest;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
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

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public boolean isLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public PhotoFormRequest getPhotoFormRequest() {
        return photoFormRequest;
    }

    public void setPhotoFormRequest(PhotoFormRequest photoFormRequest) {
        this.photoFormRequest = photoFormRequest;
    }
}
