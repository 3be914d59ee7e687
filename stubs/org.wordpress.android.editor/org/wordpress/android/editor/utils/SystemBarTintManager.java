// Stand-in for the customized WordPress editor module (org.wordpress.android.editor), which no
// registry here serves: turns the translucent status bar of an activity on or off.
package org.wordpress.android.editor.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarTintManager {

    private SystemBarTintManager() {
    }

    public static void setTranslucentStatus(boolean on, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }
}
