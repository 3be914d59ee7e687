package com.renvitor.base.event;

public class ShareImageTagToChannelEvent {
    public String imgUrl;
    public int channel;

    /**
     * channel is a plain int, and its values are not checked here.
     */
    public ShareImageTagToChannelEvent(String imgUrl, int channel) {
        this.imgUrl = imgUrl;
        this.channel = channel;
    }
}
