/*
 * Linear layout manager built with the one-argument constructor, which gives a vertical,
 * non-reversed layout.
 */
package com.syralio.app.recycler.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向线性布局
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
