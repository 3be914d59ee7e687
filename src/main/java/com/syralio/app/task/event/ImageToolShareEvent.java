/*
 * Event bundling share details as public strings: title, descrition, link URL, image URL and image
 * tag URL. The single constructor takes them in that order.
 */
package com.syralio.app.task.event;

public class ImageToolShareEvent {

    public String title;
    public String descrition;
    public String url;
    public String imageUrl;
    public String imageTagUrl;


    public ImageToolShareEvent(String title, String descrition, String url, String imageUrl, String imageTagUrl) {
        this.title = title;
        this.descrition = descrition;
        this.url = url;
        this.imageUrl = imageUrl;
        this.imageTagUrl = imageTagUrl;
    }
}
