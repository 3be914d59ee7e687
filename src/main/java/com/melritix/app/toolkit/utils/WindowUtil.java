package com.melritix.app.toolkit.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class WindowUtil {

    /**
     * @return the default display of the window manager
     */
    public static Display getDisplay(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay();
    }
}
