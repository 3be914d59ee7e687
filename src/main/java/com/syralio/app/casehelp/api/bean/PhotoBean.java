/*
 * One image in a case help post. It holds a full URL and a small URL, a type code, a byte size and
 * an upload flag.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;

/**
 * 病例求助图片; type 1 表示本地待上传图片
 */
public class PhotoBean implements Serializable {
    private String url;
    /**
     * Set independently of url. It can be null while url is set, so display code choosing the
     * small one needs a fallback.
     */
    private String smallUrl;
    private int type;
    /**
     * A long, which leaves room for sizes above the int range. It defaults to 0 when unknown.
     */
    private long imgSize;
    /**
     * A separate boolean from type. Changing one does not update the other, so callers keep the
     * two consistent themselves.
     */
    private boolean upload;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
