/*
 * Passes touches to its children while reporting vertical drags to a TouchMoveListener. On a down
 * it records the start point; on a move in the allowed direction it takes over the gesture. After
 * that, onTouchEvent forwards the moves and the release. A listener must be set before any touch
 * arrives.
 */
package com.garlevel.health.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Description ：包好监听触摸的布局，用来触发自定义的触摸事件回调
 */
public class TouchCallbackLayout extends FrameLayout {


    private TouchMoveListener mMoveListener;

    private boolean mIsIntercept;

    private int mTouchSlop;

    private boolean mIsCanMove;

    private float mDownX;

    private float mDownY;

    /**
     * Picks the drag direction that counts: upward while true, downward while false.
     */
    private boolean mIsHeadShow;

    public void setIsHeadShow(boolean show) {
        mIsHeadShow = show;
    }

    public boolean isHeadShow() {
        return mIsHeadShow;
    }

    public void setIsIntercept(boolean isIntercept) {
        mIsIntercept = isIntercept;
    }

    public TouchCallbackLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
        mIsHeadShow = true;
        mIsIntercept = false;
    }

    public void setTouchMoveListener(TouchMoveListener listener) {
        mMoveListener = listener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The superclass result is ignored; only mIsIntercept decides the return value.
        super.onInterceptTouchEvent(event);
        float moveX = event.getRawX();
        float moveY = event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = moveX - mDownX;
            float diffY = moveY - mDownY;
            // With the header shown, any upward move counts, with no slop. With it hidden, the
            // finger must move down more than mTouchSlop. In both cases the drag must be more
            // vertical than horizontal. For example, with a slop of 8, dy 12 and dx 5 while
            // hidden, the move intercepts.
            boolean verticalMove = mIsCanMove && ((!mIsHeadShow && diffY > mTouchSlop)
                    || (mIsHeadShow && diffY < 0))
                    && Math.abs(diffY) > Math.abs(diffX);
            if (verticalMove) {
                mIsIntercept = true;
                mMoveListener.onMove(event.getRawY());
            }
        } else {
            // Every non-move action refreshes mIsCanMove, so moves are handled only if the latest
            // such event allowed them.
            mIsCanMove = mMoveListener.canMove();
            if (mIsCanMove) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = moveX;
                    mDownY = moveY;
                    mMoveListener.onDown(event.getRawY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mMoveListener.onUp(event.getRawY());
                    // Cleared on release so the next gesture reaches the children again.
                    mIsIntercept =false;
                }
            }
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent instead of the children.
        return mIsIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // The mIsCanMove value used here comes from the last non-move event seen in
        // onInterceptTouchEvent.
        if (mIsCanMove) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mMoveListener.onMove(event.getRawY());
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsIntercept = false;
                mMoveListener.onUp(event.getRawY());
            }
        }
        return result;
    }

    /**
     * Every callback receives the raw screen y of the event.
     */
    public interface TouchMoveListener {

        void onMove(float y);

        void onDown(float y);

        void onUp(float y);

        boolean canMove();
    }

    public interface ScrollableListener {

        boolean isCanScroll();

        void onScroll(float y);

        boolean isScroll();

    }

}
