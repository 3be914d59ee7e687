/*
 * A LinearLayout that the user can drag around inside its parent, handled entirely in
 * onInterceptTouchEvent so it sees each touch before its children do. ACTION_DOWN records the
 * start position, the finger's offset and the movable bounds. ACTION_MOVE moves the view, clamped
 * to those bounds, once the threshold is passed. ACTION_UP swallows the event after a drag so a
 * child click does not fire.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragView extends LinearLayout {
    /** 触发移动事件的最短距离 */
    private static final int MIN_DRAG_INITIAL = 10;
    /**
     * Movable bounds in parent coordinates, recomputed on each ACTION_DOWN: left and top are 0,
     * right and bottom are the parent's size minus this view's size.
     */
    private float mLeft, mTop, mRight, mBottom;

    private float mSpacingX, mSpacingY;
    private float mInitialX, mInitialY;
    private boolean mIsDrag = false;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 在ViewGroup的onInterceptTouchEvent()中完成，判断是否有滑动事件。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mIsDrag) {
                    mIsDrag = false;  //只要是滑动过，就不响应onClick
                    //返回true，子View的点击无效，但后续事件能走到onTouchEvent中。返回false，则子View能点击
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mInitialX = getX();
                mInitialY = getY();
                // Gap between the view's position and the finger in raw screen coordinates;
                // subtracting it from later raw positions keeps the same point of the view under
                // the finger.
                mSpacingX = Math.abs(getX() - event.getRawX());
                mSpacingY = Math.abs(getY() - event.getRawY());

                //获取父类容器内的可移动范围
                mLeft = 0;
                mRight = mLeft + ((View) getParent()).getWidth() - getWidth();
                mTop = 0;
                mBottom = mTop + ((View) getParent()).getHeight() - getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - mSpacingX;
                float y = event.getRawY() - mSpacingY;

                // Measured from the position at touch-down, not from the last move. Example: start
                // x 100, threshold 10: x 108 does nothing, x 115 starts the drag and moves the
                // view.
                if (Math.abs(x - mInitialX) > MIN_DRAG_INITIAL || Math.abs(y - mInitialY) > MIN_DRAG_INITIAL) {
                    mIsDrag = true;
                    //不允许小于左边的位置
                    if (x < mLeft) {
                        x = mLeft;
                    }
                    //不允许大于右边的位置
                    if (x > mRight) {
                        x = mRight;
                    }
                    //不允许小于头部的位置
                    if (y < mTop) {
                        y = mTop;
                    }
                    //不允许大于底部的位置
                    if (y > mBottom) {
                        y = mBottom;
                    }

                    setX(x);
                    setY(y);
                }
                break;
        }
        return false;
    }
}
