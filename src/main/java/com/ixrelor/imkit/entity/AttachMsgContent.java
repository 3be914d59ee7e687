/*
 * A bean for an attachment message's content: file name, size and url, a thumbnail with its width
 * and height, and an audio length. The numeric fields default to 0, so a missing thumbnail size or
 * audio length reads as 0 rather than as absent.
 */
package com.ixrelor.imkit.entity;

import com.ixrelor.imkit.util.TTJSONUtil;

/**
 * 附件消息（图片、语音、文件）的内容，toString() 为其 JSON。
 */
public class AttachMsgContent {

    private String fileName;
    private long fileSize;
    private String fileUrl;
    private String thumbnail;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private int audioLength;

    /**
     * Builds its text with TTJSONUtil, the same helper MessageItem.getContentEntity uses to parse
     * a message's content into a given class.
     */
    @Override
    public String toString() {
        return TTJSONUtil.convertObjToJson(this);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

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

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }
}
