package com.renvitor.base.view.recycler.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The list manager of a CustomRecyclerView without footer: a plain linear list, which (with the
 * RecyclerView's own measuring) takes the height of all its items inside a scrolling parent.
 * dividerSize is the divider that CustomRecyclerView draws between them.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int dividerSize) {
        super(context);
    }
}
