package com.renvitor.base.listener;

/**
 *<pre>
 * 描述: 列表加载更多
 *</pre>
 */
public interface OnLoadMoreListener {

    /**
     * isNextPage comes from the caller; the implementer decides what to load.
     */
    void onLoadMore(boolean isNextPage);
}
