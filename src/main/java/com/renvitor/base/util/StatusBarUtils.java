/*
 * Gives the status bar height in pixels through StatusBarCompat, 0 when it can't be found.
 */
package com.renvitor.base.util;

import android.content.Context;

/**
 * The status bar's height.
 */
public class StatusBarUtils {

    public static int getHeight(Context context) {
        return StatusBarCompat.getStatusBarHeight(context);
    }
}
