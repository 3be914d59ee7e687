/*
 * Runs the runnable through View.post on the view's UI thread queue.
 */
package com.renvitor.base.ximageview;

import android.view.View;

public class Compat {
    private static final int SIXTY_FPS_INTERVAL = 0;

    public static void postOnAnimation(View view, Runnable runnable) {
            view.post(runnable);
    }
}
