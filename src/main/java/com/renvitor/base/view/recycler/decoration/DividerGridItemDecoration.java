/*
 * Reserves dividerSize pixels right of and below every cell through getItemOffsets and fills those
 * gaps in onDraw, so lines appear between cells and along the last row and column too.
 */
package com.renvitor.base.view.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: a line of the given size (px) and colour right of and below every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerGridItemDecoration(Context context, int dividerSize, int color) {
        // Negative sizes become 0, giving neither a gap nor a line.
        mDividerSize = Math.max(0, dividerSize);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getDividerSize() {
        return mDividerSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mDividerSize, mDividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Example: a cell spanning 0..100 by 0..100 with size 2. The bottom strip runs 0..102
            // by 100..102, reaching under the right strip to fill the corner; the right strip runs
            // 100..102 by 0..100.
            c.drawRect(child.getLeft() - params.leftMargin, bottom, right + mDividerSize, bottom + mDividerSize, mPaint);
            c.drawRect(right, child.getTop() - params.topMargin, right + mDividerSize, bottom, mPaint);
        }
    }
}
