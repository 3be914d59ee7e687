/*
 * Wraps a context for dp-to-pixel conversion and the screen width; every instance() call builds a
 * new wrapper.
 */
package com.renvitor.base.util;

import android.content.Context;

/**
 * Screen width and dp to px for one context.
 */
public class ScreenTools {

    private final Context mContext;

    private ScreenTools(Context context) {
        // Keeps the application context when there is one, so holding the wrapper doesn't keep an
        // activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenTools instance(Context context) {
        return new ScreenTools(context);
    }

    public int dip2px(float dp) {
        // The + 0.5f rounds: 1.5 dp at density 3 gives 4.5 + 0.5, so 5.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
