/*
 * Serializable meeting record whose private fields are reached through paired setters and getters.
 * Several fields, namely stationId, isDelete, content, viewUserId, the two gmt times, files and
 * isSign, are typed Object. Their runtime class is whatever the deserializer produced, so callers
 * must check or cast before use. The int fields id, isTop, fileTotal and isView read 0 when never
 * set.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 *遇见会DTO
 */
public class MeetingDTO implements Serializable{

    private int id;
    /**
     * Typed Object, so code reading it must test its class with instanceof before casting; a wrong
     * cast throws ClassCastException.
     */
    private Object stationId;
    private String title;
    private String author;
    /**
     * Primitive int flag, 0 when never set.
     */
    private int isTop;
    private Object isDelete;
    /**
     * Kept as a String, while the create and modify times below are Object; they need different
     * handling.
     */
    private String meetingTime;
    private String address;
    private Object content;
    private Object viewUserId;
    /**
     * Primitive int count, so an absent value is indistinguishable from a real 0.
     */
    private int fileTotal;
    /**
     * Timestamps held as Object rather than long or String; convert them at the point of use after
     * checking their type.
     */
    private Object gmtCreatetime;
    private Object gmtModifytime;
    private String h5url;
    private Object files;
    /**
     * Primitive int, 0 when never set, while isSign below is Object and may be null.
     */
    private int isView;
    private Object isSign;
    /**
     * Setters store the value as given, with no checks.
     */
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setStationId(Object stationId) {
        this.stationId = stationId;
    }
    public Object getStationId() {
        return stationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    public String getAuthor() {
        return author;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
    public int getIsTop() {
        return isTop;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }
    public Object getIsDelete() {
        return isDelete;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }
    public String getMeetingTime() {
        return meetingTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setContent(Object content) {
        this.content = content;
    }
    public Object getContent() {
        return content;
    }

    public void setViewUserId(Object viewUserId) {
        this.viewUserId = viewUserId;
    }
    public Object getViewUserId() {
        return viewUserId;
    }

    public void setFileTotal(int fileTotal) {
        this.fileTotal = fileTotal;
    }
    public int getFileTotal() {
        return fileTotal;
    }

    public void setGmtCreatetime(Object gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }
    public Object getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtModifytime(Object gmtModifytime) {
        this.gmtModifytime = gmtModifytime;
    }
    public Object getGmtModifytime() {
        return gmtModifytime;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
    public String getH5url() {
        return h5url;
    }

    public void setFiles(Object files) {
        this.files = files;
    }
    public Object getFiles() {
        return files;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }
    public int getIsView() {
        return isView;
    }

    public void setIsSign(Object isSign) {
        this.isSign = isSign;
    }
    public Object getIsSign() {
        return isSign;
    }

}
