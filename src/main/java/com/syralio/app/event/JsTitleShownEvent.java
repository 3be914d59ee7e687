/*
 * Immutable event carrying whether the title bar should be shown (true) or hidden.
 */
package com.syralio.app.event;

/**
 * 网页要求显示或隐藏顶部导航栏
 */
public class JsTitleShownEvent {
    private final boolean mShown;

    public JsTitleShownEvent(boolean shown) {
        mShown = shown;
    }

    public boolean isShown() {
        return mShown;
    }
}
