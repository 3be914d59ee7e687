/*
 * Keeps a static, synchronized list of activities registered through addActivity, ignoring
 * duplicates. Callers can finish one activity, all activities of one class, or all of them, and
 * can ask whether a live activity of a class exists.
 */
package com.syralio.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，用于整体关闭（如退出登录）
 */
public class ActivityManager {
    private static final List<Activity> sActivities = new ArrayList<Activity>();

    public static synchronized void addActivity(Activity activity) {
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    /** 从记录中移除并关闭 */
    public static synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finishing, so the record drops it even when finish is already under
            // way.
            sActivities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 关闭记录中该类的所有页面 */
    public static synchronized void finishActivity(Class<?> clazz) {
        // Loops over a copy because finishActivity removes entries from the list. Only an exact
        // class match counts; subclasses are not included.
        for (Activity activity : new ArrayList<Activity>(sActivities)) {
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
            }
        }
    }

    public static synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, which also drops entries that were already finishing.
        sActivities.clear();
    }

    public static synchronized boolean hasActivity(Class<?> clazz) {
        for (Activity activity : sActivities) {
            if (activity.getClass().equals(clazz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
