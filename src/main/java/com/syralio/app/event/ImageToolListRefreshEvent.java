/*
 * Event with a refresh flag; the constructor always overwrites the false initializer.
 */
package com.syralio.app.event;

/**
 * 图文工具刷新
 */
public class ImageToolListRefreshEvent {
    public boolean isRefresh =false;

    public ImageToolListRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
