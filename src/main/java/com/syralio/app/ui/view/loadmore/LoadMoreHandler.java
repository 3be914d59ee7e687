/*
 * Called when the container asks for the next page; the handler must answer through loadMoreFinish
 * on the given container.
 */
package com.syralio.app.ui.view.loadmore;

/**
 * 加载更多的回调
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
