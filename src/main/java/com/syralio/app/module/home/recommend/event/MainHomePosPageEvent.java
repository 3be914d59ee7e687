/*
 * Immutable event holding a single page index, set once in the constructor and only read back.
 */
package com.syralio.app.module.home.recommend.event;

/**
 * Description:首页viewpager页码变化事件
 */
public class MainHomePosPageEvent {

    private int page;

    public MainHomePosPageEvent(int page) {
        this.page = page;
    }


    public int getPage() {
        return page;
    }
}
