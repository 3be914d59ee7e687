/*
 * ViewPager whose swipe handling one flag gates; setCurrentItem still pages because only the touch
 * callbacks check the flag.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手指左右滑动的 ViewPager
 */
public class CustomViewPager extends ViewPager {
    private boolean mScrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, this returns before super, so the pager never intercepts and child views
        // receive the gestures.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same gate applies to touches that reach the pager itself.
        return mScrollable && super.onTouchEvent(ev);
    }
}
