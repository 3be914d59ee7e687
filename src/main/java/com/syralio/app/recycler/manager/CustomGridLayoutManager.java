/*
 * Grid layout manager that forwards the context and span count to the base grid manager, always
 * passing 0 as its third argument.
 */
package com.syralio.app.recycler.manager;

import android.content.Context;

/**
 * 按行数与条目数计算高度的网格布局，见 {@link com.renvitor.base.view.recycler.manager.CustomGridLayoutManager}
 */
public class CustomGridLayoutManager extends com.renvitor.base.view.recycler.manager.CustomGridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount, 0);
    }
}
