/*
 * Marker event with no fields; its type alone asks for a hot-search refresh.
 */
package com.renvitor.base.event;

/**
 * Description： 刷新首页搜索事件
 */
public class FlushHomeHotSearchEvent {

    public FlushHomeHotSearchEvent() {
    }
}
