/*
 * Measures the grid with an unbounded height so that every row is laid out. When a finger lifts
 * outside every cell, the touch is first offered to a listener, before the grid's own handling.
 * Other events, and lifts on a cell, go straight to GridView.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that takes the height of all its rows (inside a list item) and tells a tap that falls on
 * no cell to its OnTouchInvalidPositionListener.
 */
public class CustomGridView extends GridView {

    public interface OnTouchInvalidPositionListener {
        /**
         * @return true when the touch is consumed
         */
        boolean onTouchInvalidPosition(int position);
    }

    private OnTouchInvalidPositionListener mOnTouchInvalidPositionListener;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mOnTouchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in 30 bits, so MAX_VALUE shifted right by two is the largest
        // size that fits without touching the mode bits. AT_MOST with that size lets the grid grow
        // as tall as all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnTouchInvalidPositionListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // pointToPosition gives INVALID_POSITION for a gap between cells or the space below
            // the last cell. The listener receives that value. If it returns false, GridView
            // handles the lift as usual.
            if (position == INVALID_POSITION) {
                return mOnTouchInvalidPositionListener.onTouchInvalidPosition(position) || super.onTouchEvent(ev);
            }
        }
        return super.onTouchEvent(ev);
    }
}
