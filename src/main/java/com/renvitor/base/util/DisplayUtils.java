/*
 * Converts dp to pixels and reads the screen size from the context's display metrics. The metrics
 * are read again on every call, so the values follow the current configuration.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp/px换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, so 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayPixelWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayPixelHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayDpWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp: 1080 px at density 3 is 360.
        return (int) (metrics.widthPixels / metrics.density);
    }
}
