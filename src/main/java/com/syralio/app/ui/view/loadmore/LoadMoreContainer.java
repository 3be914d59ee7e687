package com.syralio.app.ui.view.loadmore;

/**
 * 滚动到底部时加载更多的容器
 */
public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);

    void useDefaultFooter();

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * 一页数据加载完成
     *
     * @param emptyResult 本页没有数据
     * @param hasMore     还有下一页
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
