package com.renvitor.base.event;

/**
 * @description: 页面下滑 通知关闭展开键盘
 */
public class ImageTagLibaryDownEvent {

    /**
     * No payload; the event type alone asks for the keyboard to close.
     */
    public ImageTagLibaryDownEvent() {

    }
}
