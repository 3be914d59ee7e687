/*
 * Shows and dismisses a progress dialog for activities without a base loading dialog; showing it
 * on a null or finishing activity returns null, which dismissLoadingDialog accepts.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 非 BaseActivity 页面用的加载框
 */
public class BaseActivityUtil {
    public static Dialog showLoadingDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        // Only outside taps are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
