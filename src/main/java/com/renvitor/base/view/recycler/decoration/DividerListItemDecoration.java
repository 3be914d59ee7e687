/*
 * Leaves a gap of dividerHeight after each item, the last one included, through getItemOffsets,
 * and paints it in onDraw. In a vertical list the line spans the list's width inside its padding;
 * in a horizontal list it spans the list's height.
 */
package com.renvitor.base.view.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: a line of the given height (px) and colour after each item, below it in a vertical
 * list (orientation 1) and right of it in a horizontal one (0).
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerListItemDecoration(Context context, int orientation, int dividerHeight, int color) {
        // Only 1 means vertical; 0 or any other value is treated as horizontal.
        mOrientation = orientation;
        mDividerHeight = Math.max(0, dividerHeight);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                // The line starts at the item's bottom plus its margin, where the gap from
                // getItemOffsets begins; for example, item bottom 120, margin 4 and height 2 give
                // a line from 124 to 126.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
