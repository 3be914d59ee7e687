package com.renvitor.base.event;

/**
 * 图片编辑列表刷新事件
 */

public class ImageToolListRefreshEvent {

    /**
     * No fields; the event type itself is the refresh signal.
     */
    public ImageToolListRefreshEvent() {

    }

}
