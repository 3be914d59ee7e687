/*
 * Event carrying one URL string, fixed at construction and read through its getter.
 */
package com.syralio.app.task.event;

public class ImageClickEvent {

    private String h5Url;

    public ImageClickEvent(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url() {
        return h5Url;
    }
}
