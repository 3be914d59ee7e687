package com.renvitor.base.event;

/**
 * 首页刷新新的tab
 */

public class MainHomeRefreshNewTabEvent {

    /**
     * No fields; the type alone asks for the new tab refresh.
     */
    public MainHomeRefreshNewTabEvent() {

    }

}
