/*
 * Draws 1-pixel dividers for a linear list. getItemOffsets reserves one pixel after each item
 * along the layout direction, and onDraw fills exactly that strip for every visible child.
 */
package com.syralio.app.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的1px分割线，纵向列表画在条目下方，横向列表画在条目右侧
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    /**
     * Compared only against LinearLayoutManager.VERTICAL; any other value is treated as
     * horizontal.
     */
    private final int mOrientation;
    private final int mSize = 1;

    public DividerListItemDecoration(Context context, int orientation, int color) {
        mOrientation = orientation;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Spans the child's width just below its bottom edge, inside the offset reserved
                // in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                // Spans the child's height just right of its right edge.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
