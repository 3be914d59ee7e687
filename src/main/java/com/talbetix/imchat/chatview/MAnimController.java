/*
 * Plays one shared Animation on a view to show or hide it. Showing makes the view visible before
 * the animation starts, while hiding leaves the view as it is and applies the requested visibility
 * only when the animation ends.
 */
package com.talbetix.imchat.chatview;

import android.view.View;
import android.view.animation.Animation;

/**
 * 播放一个显示/隐藏动画：可见时先显示再播放，不可见时播完再设置。
 */
public class MAnimController {
    private final Animation mAnimation;

    public MAnimController(Animation animation) {
        mAnimation = animation;
    }

    public void play(final View view, final int visibility) {
        if (view == null) {
            return;
        }
        // Stops any animation the view is running before this one restarts.
        view.clearAnimation();
        if (visibility == View.VISIBLE) {
            // Drops a listener left from an earlier hide, which would otherwise set the view back
            // to hidden when this show animation ends.
            mAnimation.setAnimationListener(null);
            view.setVisibility(View.VISIBLE);
        } else {
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(visibility);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        view.startAnimation(mAnimation);
    }
}
