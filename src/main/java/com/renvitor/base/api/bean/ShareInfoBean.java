/*
 * Holds six string values of a share (id, type, title, description, image and link) with plain
 * accessors. Implementing java.io.Serializable lets Java serialization write it.
 */
package com.renvitor.base.api.bean;

/**
 * What a share carries.
 */
public class ShareInfoBean implements java.io.Serializable {
    private String id;
    private String type;
    /**
     * The accessors keep these spellings, getSharetitle and getShareDiscription. Renaming a field
     * alone would break its pairing with them.
     */
    private String sharetitle;
    private String shareDiscription;
    private String shareImageUrl;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getShareDiscription() {
        return shareDiscription;
    }

    public void setShareDiscription(String shareDiscription) {
        this.shareDiscription = shareDiscription;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
