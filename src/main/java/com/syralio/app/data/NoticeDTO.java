/*
 * Serializable notice with a title, a body, creation-time text, a read flag and its attachment
 * list of NoticeFileDTO records.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * 通知公告
 */
public class NoticeDTO implements Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * Creation time kept as display text and not parsed here.
     */
    private String gmtCreatetime;
    /**
     * false until it is set, so a notice reads as unread by default.
     */
    private boolean readFlag;
    /**
     * Null until it is set; Java serialization also needs the List implementation itself to be
     * Serializable, as ArrayList is.
     */
    private List<NoticeFileDTO> fileList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    public List<NoticeFileDTO> getFileList() {
        return fileList;
    }

    public void setFileList(List<NoticeFileDTO> fileList) {
        this.fileList = fileList;
    }
}
