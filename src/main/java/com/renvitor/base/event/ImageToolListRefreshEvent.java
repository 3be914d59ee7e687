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

    /** Whether the image list is to be loaded again. */
    public boolean isRefresh;

    public ImageToolListRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

}
