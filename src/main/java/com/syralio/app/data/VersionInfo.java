/*
 * Serializable bean describing an app release: download url, version string, change notes, file
 * name, size and md5, plus int flags for download state, forced update and whether it is the
 * latest. It has no logic; every field is private and reached only through its getter and setter.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * APP的版本信息
 */
public class VersionInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String url;
    private String app_version;
    private String update_content;
    private String plist_file_dir;
    private String app_os;
    private String filename;// 文件的名字
    /**
     * filesize is a double with no unit attached in this class.
     */
    private double filesize;// 文件的大小
    /**
     * These three flags are plain ints that default to 0; this class gives no meaning to any
     * value, so callers decide what each number stands for.
     */
    private int isdownload; // 下载状态
    private int must_update;//是否强制更新
    private int islatest;// 是否是最新版本
    private String md5;// 下载文件的md5

    public double getFilesize() {
        return filesize;
    }

    public void setFilesize(double filesize) {
        this.filesize = filesize;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }

    public int getIslatest() {
        return islatest;
    }

    public void setIslatest(int islatest) {
        this.islatest = islatest;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getPlist_file_dir() {
        return plist_file_dir;
    }

    public void setPlist_file_dir(String plist_file_dir) {
        this.plist_file_dir = plist_file_dir;
    }

    public String getApp_os() {
        return app_os;
    }

    public void setApp_os(String app_os) {
        this.app_os = app_os;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMust_update() {
        return must_update;
    }

    public void setMust_update(int must_update) {
        this.must_update = must_update;
    }

}
