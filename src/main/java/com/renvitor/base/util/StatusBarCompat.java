/*
 * Colours the status bar on Android 5.0 and later, and reads the bar's height from the system
 * dimension resource. Below Android 5.0 the colour call changes nothing.
 */
package com.renvitor.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and system bar backgrounds drawn, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** The same, for screens that only colour the bar from Android 5 on. */
    public static void setStatusBarColorMoreThan5(Activity activity, int color) {
        // Delegates with no extra checks, so it behaves exactly like setStatusBarColor.
        setStatusBarColor(activity, color);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen "status_bar_height" by name; a missing resource yields id 0,
        // and the method returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
