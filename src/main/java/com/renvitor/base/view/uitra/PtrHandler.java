package com.renvitor.base.view.uitra;

import android.view.View;

/**
 * Callbacks a PtrFrameLayout uses to ask whether to refresh and to report when a refresh begins
 * and when a pull happens.
 */
public interface PtrHandler {
    /**
     * Check can do refresh or not.
     *
     * @param frame   PtrFrame
     * @param content content view
     * @param header  header view
     * @return true if you think PullToRefreshView should perform refresh action
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refreshing begins
     *
     * @param frame PtrFrame
     */
    void onRefreshBegin(final PtrFrameLayout frame);

    void onPull(final boolean pulling, final float percent);
}
