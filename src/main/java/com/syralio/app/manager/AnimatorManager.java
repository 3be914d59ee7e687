/*
 * Animates a view's layout height between zero and a given size, and sets its vertical
 * translation. expand and shrink each pass a start and an end height to animateHeight.
 * animateHeight writes every animated value back into the view's layout params and passes an
 * optional listener to the animator. The Context arguments are never read.
 */
package com.syralio.app.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开、收起与平移动画
 */
public class AnimatorManager {

    /** 高度从0展开到布局当前设定的高度 */
    public static void expand(Context context, final View view, long duration, Animator.AnimatorListener listener) {
        // The target is read from the layout params, so it must be a pixel height; MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2) would give a 0-to-negative range.
        final int target = view.getLayoutParams().height;
        animateHeight(view, 0, target, duration, listener);
    }

    /** 高度从当前高度收起到0 */
    public static void shrink(Context context, final View view, long duration, Animator.AnimatorListener listener) {
        // Uses the drawn height rather than the layout params, so a wrap_content view also
        // collapses from its actual size.
        animateHeight(view, view.getHeight(), 0, duration, listener);
    }

    private static void animateHeight(final View view, int from, int to, long duration, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Reassigning the params through setLayoutParams is what triggers a relayout on
                // each frame; changing lp.height alone would not.
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** 纵向平移到 y */
    public static void objectAnimatorOfFloat(View view, float y) {
        // A duration of 0 makes the move happen at once instead of animating.
        ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), y).setDuration(0).start();
    }
}
