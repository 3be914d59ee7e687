/*
 * Converts dp to pixels with the application's screen density, rounding to the nearest pixel.
 */
package com.syralio.app.utils;

/**
 * 屏幕密度换算
 */
public class LocalDisplay {
    public static int dp2px(int dp) {
        float density = ContextUtil.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
