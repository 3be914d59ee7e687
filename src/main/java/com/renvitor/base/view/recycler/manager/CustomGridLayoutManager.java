/*
 * A grid layout manager that replaces normal measuring, so the view's height comes from one sample
 * item at position 0 rather than from all laid-out children. setRow and setSize feed the
 * calculation, and the divider size is fixed at construction.
 */
package com.renvitor.base.view.recycler.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomGridLayoutManager extends GridLayoutManager {
    private int mSize;
    private int mRow = 1;
    private int mDividerSize;

    public CustomGridLayoutManager(Context context, int spanCount, int dividerSize) {
        super(context, spanCount);
        mDividerSize = dividerSize;
    }

    public void setRow(int row) {
        this.mRow = row;
    }

    public void setSize(int size) {
        this.mSize = size;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // height is the first item's height plus divider, times the row count
        View itemView = null;
        // mSize only gates the sample: any value above zero fetches position 0. An
        // IndexOutOfBoundsException, as from an empty adapter, leaves the height at 0.
        if (mSize > 0) {
            try {
                itemView = recycler.getViewForPosition(0);
            } catch (IndexOutOfBoundsException e) {
                itemView = null;
            }
        }

        int height = 0;
        int width = View.MeasureSpec.getSize(widthSpec);
        if (itemView != null) {
            // The sample is measured with the parent's own width and height specs.
            itemView.measure(widthSpec, heightSpec);

            int height2 = itemView.getMeasuredHeight() + mDividerSize;
            // For example, a 100-pixel item, a 10-pixel divider and 3 rows give a height of 330.
            height = height2 * mRow;
        }
        setMeasuredDimension(width, height);
    }
}
