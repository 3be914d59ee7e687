/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: closes
 * the progress dialog a share screen shows.
 */
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
