/*
 * Holds four string values with plain accessors. image_url and h5_url keep their underscores in
 * both the fields and the accessor names (getImage_url, getH5_url), while routingUrl uses camel
 * case.
 */
package com.renvitor.base.api.bean;

/**
 * The festival activity entry of the home screen.
 */
public class SpringFestivalInfo {
    private String id;
    private String image_url;
    private String h5_url;
    private String routingUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }
}
