/*
 * Serializable holder for a single screenshot image URL, which stays null until set.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 产品截图
 */
public class ImagePreview implements Serializable {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
