/*
 * Serializable image record from a patient chat, holding the full-image path, thumbnail path and
 * creation time, all read and written through plain accessors.
 */
package com.syralio.app.common.module.patient.api;

import java.io.Serializable;

/**
 * 与患者聊天中的图片; 地址为相对 IM 图片域名的路径
 */
public class IMChatImgInfo implements Serializable {
    private String fileUrl;
    private String thumbnail;
    /**
     * Kept as a long in whatever unit the IM service sends; no conversion happens here.
     */
    private long createTimestamp;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
