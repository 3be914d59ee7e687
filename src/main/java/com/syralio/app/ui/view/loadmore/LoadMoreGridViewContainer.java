/*
 * Vertical container that puts the footer text below the grid as its own child, because a grid has
 * no footer list. The list argument is not used.
 */
package com.syralio.app.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 包住网格的加载更多容器；网格不能加底部控件，状态文字显示在网格下方
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {
    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void addFooterView(AbsListView listView, View footer) {
        // Added after the existing children at full width, so it sits under the grid.
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
