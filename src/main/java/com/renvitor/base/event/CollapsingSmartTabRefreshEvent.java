/*
 * Carries one int position, fixed at construction, telling which tab should refresh its open
 * status.
 */
package com.renvitor.base.event;

/**
 * Description：选中comingfragment界面刷新开通状态事件
 */

public class CollapsingSmartTabRefreshEvent {

    public CollapsingSmartTabRefreshEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    private int pos;
}
