package com.renvitor.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvitor.base.R;

import java.util.List;

/**
 * 页面工具: putting a fragment into a screen, the plain loading dialog, and whether the app or
 * one of its screens is in front.
 */
public class BaseActivityUtil {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /** Shows and returns a loading dialog of the activity; null when it is closing. */
    public static Dialog showLoadingDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.dialognotitle);
        dialog.setContentView(R.layout.loading_dialog_anim);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Whether the screen in front of the user is of the given class. */
    public static boolean isTopActivity(Context context, Class<?> activityClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && top.getClassName().equals(activityClass.getName());
    }

    /**
     * Clears the app's notifications when the user is already on the screen they lead to.
     */
    public static void cancleNotify(Context context, Class<?> activityClass, NotificationManager notificationManager) {
        if (notificationManager != null && isTopActivity(context, activityClass)) {
            notificationManager.cancelAll();
        }
    }

    public static boolean isRunningForeground(Activity activity) {
        return AppInfoUtil.isRunningForeground(activity);
    }
}
