/*
 * Extends the app bar's default nested-scroll behavior so that a fling stops as soon as the app
 * bar reaches either end of its travel. Both the pre-scroll and the scroll callbacks first let the
 * parent class move the app bar, then pass the vertical delta to stopNestedScrollIfNeeded, which
 * acts only on non-touch scrolls.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 通过继承AppBarLayout.Behavior这个类来重写拦截事件
 * 非触摸滑动到达边界时停止嵌套滑动
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Super is called here, so the app bar takes the pre-scroll before the child scrolls,
     * then a fling is stopped at the edges if needed.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed,
                                  int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // dyUnconsumed is the part the target could not scroll itself, which is what would keep
        // pushing against the app bar.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { // 快速滑动时
            final int curOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and -getTotalScrollRange() fully collapsed. For
            // example, with a 300 px range, a fling with dy > 0 at offset -300 is stopped, as is
            // one with dy < 0 at offset 0; touch drags pass through.
            if ((dy < 0 && curOffset == 0)
                    || (dy > 0 && curOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

}
