/*
 * Grows a view's height from 0 to its measured content height, then hands sizing back to
 * WRAP_CONTENT. initialize measures the target and collapses the view before the first frame.
 * applyTransformation then scales the layout height by the interpolated time and requests a new
 * layout on each frame.
 */
package com.syralio.app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 从0展开到内容高度的动画，开始时使控件可见
 */
public class ExpandAnimation extends Animation {
    private final View mView;
    private int mTargetHeight;

    public ExpandAnimation(View view, int duration) {
        mView = view;
        setDuration(duration);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Width is capped at the parent's width and height is left free, so the measured height is
        // the full content height at that width.
        mView.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mTargetHeight = mView.getMeasuredHeight();
        // Needs layout params to already exist. Collapsing to 0 before making the view visible
        // keeps it from flashing at full size.
        mView.getLayoutParams().height = 0;
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        // A target of 200 px at interpolated time 0.25 gives 50 px. At 1 the height becomes
        // WRAP_CONTENT, so later content changes can still resize the view.
        lp.height = interpolatedTime >= 1f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mTargetHeight * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Declares that this animation changes the view's bounds.
        return true;
    }
}
