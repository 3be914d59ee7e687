/*
 * Puts the footer inside the list with ListView.addFooterView, so it scrolls with the items. The
 * list found by the base class must be a ListView, or the cast fails.
 */
package com.syralio.app.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 包住 ListView 的加载更多容器
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {
    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(AbsListView listView, View footer) {
        ((ListView) listView).addFooterView(footer);
    }
}
