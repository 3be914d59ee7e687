/*
 * Serializable share payload; InformationDetailActivity stores it from the header callback and
 * passes shareTitle, shareImg and shareUrl to the share popup.
 */
package com.syralio.app.common.module.information.api.bean;

import java.io.Serializable;

/**
 * 资讯分享内容
 */
public class ShareContentInfo implements Serializable {
    private String shareTitle;
    private String shareUrl;
    private String shareImg;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
