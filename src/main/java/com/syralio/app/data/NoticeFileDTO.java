/*
 * Serializable attachment entry with an int id, a display file name and a file link; neither
 * string is validated.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 通知附件
 */
public class NoticeFileDTO implements Serializable {
    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int id;
    private String fileName;
    private String fileUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
