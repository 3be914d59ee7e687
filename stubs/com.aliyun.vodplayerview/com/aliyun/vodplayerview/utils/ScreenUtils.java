/*
 * Stand-in for a helper of the Aliyun VOD player UI module (com.aliyun.vodplayerview), which no
 * registry serves: the screen width in pixels.
 */
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
