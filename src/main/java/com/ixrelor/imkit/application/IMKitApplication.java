/*
 * Application subclass that sets up the local database and logging at launch and registers the
 * foreground listener. It also offers static helpers that read device and app identity for the IM
 * layer.
 */
package com.ixrelor.imkit.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixrelor.imkit.log.TLog;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

/**
 * The type Im kit application.
 */
@SuppressWarnings("unused")
public class IMKitApplication extends LitePalApplication {

    @Override
    public void onCreate() {
        // The parent onCreate runs first, then LitePal and the "imkit" logger are set up, and only
        // then is the lifecycle listener registered, since its callbacks log through TLog.
        super.onCreate();
        LitePal.initialize(this);
        TLog.init(true, "imkit");
        registerActivityLifecycleCallbacks(new AppStartListener());
    }

    /**
     * Gets device uuid.
     *
     * @return the device uuid
     */
    public static String getDeviceUUID() {
        // Tries sources in order and keeps the first non-null, non-empty one: the telephony device
        // id, then Build.SERIAL on API 9 and above, then Settings.Secure.ANDROID_ID, and finally
        // the literal "guest".
        int sdkVersion = Build.VERSION.SDK_INT;

        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId;
        try {
            // A missing phone-state permission raises SecurityException here; it is treated like
            // an absent id so the fallbacks run.
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceId = null;
        }

        if (null == deviceId || deviceId.equals("")) {
            if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
                deviceId = Build.SERIAL;
            }

            if (null == deviceId || deviceId.equals("")) {
                deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            if (null == deviceId || deviceId.equals("")) {
                deviceId = "guest";
            }
        }

        return deviceId;
    }

    /**
     * Gets device name.
     *
     * @return the device name
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Gets app version.
     *
     * @return the app version
     */
    public static String getAppVersion() {
        // Returns "" when the package lookup throws or the version name is null or empty;
        // otherwise returns the manifest versionName.
        String version = "";
        PackageInfo pi;
        try {
            pi = getContext()
                    .getPackageManager()
                    .getPackageInfo(getContext().getPackageName(),
                            0);
            version = pi.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Gets os version.
     *
     * @return the os version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gets os.
     *
     * @return the os
     */
    public static String getOS() {
        return "android";
    }

}
