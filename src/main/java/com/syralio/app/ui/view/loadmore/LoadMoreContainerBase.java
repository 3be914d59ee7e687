/*
 * Finds the list lazily, first among its own direct children and then among its parent's, and adds
 * a scroll listener that asks for more data once the last item is in view. tryLoadMore runs only
 * when no load is running, more data is expected and a handler is set. loadMoreFinish clears the
 * loading flag and sets hasMore and the footer text. setLoadMoreHandler or useDefaultFooter must
 * run to locate the list, and each load must end with loadMoreFinish or later loads stay blocked.
 * Subclasses decide where the footer goes.
 */
package com.syralio.app.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个列表(第一个子控件)：滚到最后一项时调用 LoadMoreHandler；默认底部文字显示加载状态，
 * 不自动加载时点击底部文字加载。
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {
    /**
     * Cached after it is found; while still null, the next call searches again.
     */
    private AbsListView mAbsListView;
    private TextView mFooterView;
    private LoadMoreHandler mLoadMoreHandler;
    private boolean mAutoLoadMore = true;
    /**
     * True from the moment a request is sent until loadMoreFinish.
     */
    private boolean mLoading;
    /**
     * Once false, no further request is sent.
     */
    private boolean mHasMore = true;

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 把底部控件加到列表上 */
    protected abstract void addFooterView(AbsListView listView, View footer);

    /**
     * 列表为第一个子控件；布局中列表与容器同级时取父布局中的第一个列表
     */
    private AbsListView getListView() {
        if (mAbsListView == null) {
            // Only direct children are searched, not deeper levels.
            mAbsListView = findList(this);
            if (mAbsListView == null && getParent() instanceof ViewGroup) {
                mAbsListView = findList((ViewGroup) getParent());
            }
            if (mAbsListView != null) {
                // AbsListView keeps a single scroll listener, so this replaces any listener
                // already on the list.
                mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // For example, 20 items with 12 as first visible and 8 visible give 20 >=
                        // 20, so a load is tried. An empty list never triggers one.
                        if (mAutoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            tryLoadMore();
                        }
                    }
                });
            }
        }
        return mAbsListView;
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof AbsListView) {
                return (AbsListView) group.getChildAt(i);
            }
        }
        return null;
    }

    private void tryLoadMore() {
        // onScroll fires many times near the end; mLoading keeps only one request running.
        if (mLoading || !mHasMore || mLoadMoreHandler == null) {
            return;
        }
        mLoading = true;
        setFooterText("加载中...");
        mLoadMoreHandler.onLoadMore(this);
    }

    private void setFooterText(String text) {
        if (mFooterView != null) {
            mFooterView.setText(text);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void useDefaultFooter() {
        // Adds at most one footer, and none when no list can be found.
        if (mFooterView != null || getListView() == null) {
            return;
        }
        mFooterView = new TextView(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterView.setText("点击加载更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
        // mAbsListView has been set by the getListView call above.
        addFooterView(mAbsListView, mFooterView);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
        // Finds the list now so scrolling can trigger loads even if useDefaultFooter is never
        // called.
        getListView();
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // Must follow every onLoadMore; until then mLoading blocks any new request.
        mLoading = false;
        mHasMore = hasMore;
        if (emptyResult) {
            setFooterText("暂无数据");
        } else if (!hasMore) {
            setFooterText("已全部加载");
        } else {
            // In auto mode the footer is blank; otherwise it invites another tap.
            setFooterText(mAutoLoadMore ? "" : "点击加载更多");
        }
    }
}
