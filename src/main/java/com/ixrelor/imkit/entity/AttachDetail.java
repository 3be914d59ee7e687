/*
 * A bean for a file transfer. It carries the file's name, size, url and thumbnail, a status code
 * and source offset, the userToken, userName and appName of the account, a forever flag and a to
 * field. It extends BasePOJO, and no field is validated or derived. Every field defaults to null,
 * 0 or false until it is set, and toString is the only behaviour it adds.
 */
package com.ixrelor.imkit.entity;

import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

/**
 * 附件上传：请求时为文件头信息（toString() 为其 JSON），返回时带上传结果。
 */
public class AttachDetail extends BasePOJO {

    private String fileName;
    private long fileSize;
    private String fileUrl;
    private String thumbnail;
    private int fileStatus;
    private int srcOffset;
    private String userToken;
    private String userName;
    private String appName;
    private boolean forever;
    private String to;

    /**
     * Any string conversion of this object, such as concatenation or String.valueOf, yields the
     * text from TTJSONUtil.convertObjToJson instead of Object's class-and-hash form.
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

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public int getSrcOffset() {
        return srcOffset;
    }

    public void setSrcOffset(int srcOffset) {
        this.srcOffset = srcOffset;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
