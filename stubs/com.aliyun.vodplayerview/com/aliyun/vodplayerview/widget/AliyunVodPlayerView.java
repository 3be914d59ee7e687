/*
 * Plain stand-in for the Aliyun VOD player UI module (com.aliyun.vodplayerview), which no registry
 * serves: only the colour themes of its player view, which the module's dialogs use.
 */
package com.aliyun.vodplayerview.widget;

public class AliyunVodPlayerView {

    private AliyunVodPlayerView() {
    }

    public enum Theme {
        Blue, Green, Orange, Red
    }
}
