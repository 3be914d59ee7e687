/*
 * Marker event with no fields; its type alone asks the image-save screen to close.
 */
package com.renvitor.base.event;

/**
 * Description： 关闭图片保存界面事件
 */

public class CloseActivityImageSaveEvent {

    public CloseActivityImageSaveEvent() {
    }
}
