/*
 * Only DISABLED turns pulling off in PullRefreshLayout.setMode.
 */
package com.talbetix.imchat.widget.pullrefresh;

/**
 * 下拉刷新的方向
 */
public enum RefreshMode {
    PULL_FROM_START,
    DISABLED
}
