/*
 * Gives grid cells offsets so that the outer edges and the gaps between columns and rows are all
 * mSpace pixels.
 */
package com.renvitor.base.view.dragrecyclerview.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing (px) around and between the cells of a grid of spanCount columns.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public GridItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // The left and right offsets split each gap between neighbours. Example: space 30 and 3
        // columns give (left,right) of (30,10), (20,20) and (10,30). Neighbours then add up to
        // 10+20=30 and 20+10=30, while the outer edges stay 30. Integer division can leave a pixel
        // off when space does not divide evenly.
        outRect.left = mSpace - column * mSpace / mSpanCount;
        outRect.right = (column + 1) * mSpace / mSpanCount;
        // Only the first row gets a top offset. Every row gets a bottom offset, which alone makes
        // the gap between rows.
        if (position < mSpanCount) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
