/*
 * Carries one public flag, notify, set by the constructor.
 */
package com.renvitor.base.event;

/**
 * @description: new item 显示消失副标题
 */
public class ImageTagAdapterEvent {


    public ImageTagAdapterEvent(boolean notify) {
        this.notify = notify;
    }

    public boolean notify = false;

}
