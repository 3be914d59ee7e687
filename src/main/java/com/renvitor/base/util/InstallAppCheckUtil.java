/*
 * Checks whether an app is installed by scanning the package manager's full list of installed
 * packages for the given package name.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class InstallAppCheckUtil {
    /**
     * 新浪微博包名
     */
    public static final String SINA_WEIBO = "com.sina.weibo";

    /**
     * 判断app是否安装(通过包名)
     */
    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name is reported as not installed without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        PackageManager packageManager = appContext.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        Iterator<PackageInfo> packageInfoItr = info.iterator();
        while (packageInfoItr.hasNext()) {
            String pName = packageInfoItr.next().packageName;
            // Each installed name is lower-cased with the English locale before comparison, so a
            // caller's name that has upper-case letters never matches.
            if (packageName.equals(pName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
}
