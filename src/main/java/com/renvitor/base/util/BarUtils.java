/*
 * Two separate checks: an on-screen bar is inferred when the device has neither a permanent menu
 * key nor a hardware back key, and its height is read from the platform dimen.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * The navigation bar: whether the device has one on screen, and its height.
 */
public class BarUtils {

    public static boolean hasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Returns the resource height whether or not hasNavigationBar is true, and 0 when the
        // platform has no such dimen.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
