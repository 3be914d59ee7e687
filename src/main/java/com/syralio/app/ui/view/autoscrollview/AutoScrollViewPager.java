/*
 * ViewPager that moves one page every mInterval ms through a main-thread Handler. startAutoScroll
 * posts mScrollTask, which posts itself again while mAutoScroll is set. stopAutoScroll clears the
 * flag and removes any pending post. A touch down pauses scrolling if it is running, and up or
 * cancel resumes it only when the touch caused the pause.
 */
package com.syralio.app.ui.view.autoscrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 按间隔自动翻页的 ViewPager，到最后一页后回到第一页；手指按下时暂停
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int DEFAULT_INTERVAL = 3000;
    /**
     * Bound to the main looper, so mScrollTask changes pages on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mInterval = DEFAULT_INTERVAL;
    private boolean mAutoScroll;
    private boolean mPausedByTouch;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Goes back to page 0 without animation. For example, with 4 pages, page 3 gives
                // next 4, which becomes item 0 with no smooth scroll; page 1 moves to page 2 with
                // animation.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, next < adapter.getCount());
            }
            if (mAutoScroll) {
                // Posts itself again after each step, so steps stay mInterval apart while
                // scrolling is on.
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first keeps repeated starts from queuing two tasks, which would double the
        // speed.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The pause flag is set only when scrolling was on, so lifting the finger never starts
        // scrolling that the caller had stopped.
        if (action == MotionEvent.ACTION_DOWN && mAutoScroll) {
            mPausedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPausedByTouch) {
            mPausedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // mAutoScroll is not cleared here, so the loop starts again after a later startAutoScroll
        // call or the end of a touch pause.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
