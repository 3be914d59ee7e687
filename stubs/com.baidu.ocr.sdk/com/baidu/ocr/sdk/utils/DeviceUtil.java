/*
 * Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which no registry serves: its helper
 * that reads the app's version name from the package manager.
 */
package com.baidu.ocr.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
