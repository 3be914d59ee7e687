/*
 * Event pairing an image URL with an int channel code, both public.
 */
package com.syralio.app.task.event;

public class ShareImageTagToChannelEvent {
    public String imgUrl;
    public int channel;

    public ShareImageTagToChannelEvent(String imgUrl, int channel) {
        this.imgUrl = imgUrl;
        this.channel = channel;
    }
}
