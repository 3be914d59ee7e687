/*
 * A serializable bean for one video episode: its number and download address.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 搜狐视频的一集：集数与下载地址
 */
public class CPSohu implements Serializable {
    /**
     * Episode number. It stays 0 if never set.
     */
    private int no;
    private String downloadUrl;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
