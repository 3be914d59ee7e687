/*
 * Callbacks a pull-to-refresh frame uses to ask whether a pull may start and to announce that a
 * refresh has begun.
 */
package com.syralio.app.ui.view.uitra;

import android.view.View;

/**
 * 下拉刷新回调
 */
public interface PtrHandler {
    /** 内容已在顶部、可以下拉时返回 true */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);
}
