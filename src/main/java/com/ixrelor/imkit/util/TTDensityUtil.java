package com.ixrelor.imkit.util;

import android.content.Context;

/**
 * Turns dp into pixels: multiply by the display density, add 0.5 and truncate, which rounds half
 * up. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
public class TTDensityUtil {

    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
