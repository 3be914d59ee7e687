/*
 * Grid that lays out all of its rows at full height and does not scroll itself, for use inside a
 * scrolling parent.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在滚动容器中完整展开、自身不滚动的网格
 */
public class CustomerGridView extends GridView {
    public CustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so AT_MOST with it
        // lets the grid report the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
