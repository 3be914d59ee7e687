package com.melritix.app.module.manager;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 商城的提示框
 */
public class MallDialogManager {

    /**
     * @return a dialog builder for activity; the caller sets title, message and buttons and shows it
     */
    public static AlertDialog.Builder createDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setCancelable(true);
    }
}
