/*
 * SwipeRefreshLayout wrapper for pulling the chat list to refresh; setMode switches pulling off
 * only for DISABLED and on otherwise, and its listener interface adds nothing to the base one.
 */
package com.talbetix.imchat.widget.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 聊天列表的下拉刷新（拉取更早的消息）
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(RefreshMode mode) {
        setEnabled(mode != RefreshMode.DISABLED);
    }
}
