/*
 * Collects device and network identifiers from Android system services and build properties, and
 * uses one private SharedPreferences file that also stores a fallback device id and the push id.
 * Most getters return an empty string instead of null when their source is missing or refuses
 * access.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息：设备号、MAC、系统与网络类型、推送id
 */
public class DeviceUtil {
    private static final String SP_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_PUSH_ID = "push_id";
    /** 平台：1-android */
    public static final String OS = "1";

    /**
     * Every read and write goes through this one MODE_PRIVATE file, so the stored ids survive
     * restarts.
     */
    private static SharedPreferences sp() {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 设备号：ANDROID_ID，取不到时用保存下来的随机id */
    public static String getDeviceid() {
        Context context = ContextUtil.getApplicationContext();
        // ANDROID_ID is preferred; the stored or newly generated id is used only when it is empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = sp().getString(KEY_DEVICE_ID, null);
            if (id == null) {
                // A random UUID without dashes gives 32 hex characters; it is saved so that later
                // calls return the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                sp().edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        return id;
    }

    /** wlan0 的MAC地址，取不到时返回空串 */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; if there is none, the loop ends and an
                // empty string is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Formatting a Byte with %02x treats it as unsigned, so the bytes 0x02 and
                    // 0xAB become "02:ab".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Log.e("DeviceUtil", e.toString());
        }
        return "";
    }

    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) ContextUtil.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this call throws SecurityException, which is
            // handled below as an empty result.
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getOS() {
        return OS;
    }

    public static String getPlatformOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** 网络类型：WIFI、MOBILE 或空串 */
    public static String getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) ContextUtil.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getPushId() {
        return sp().getString(KEY_PUSH_ID, "");
    }

    public static void setPushId(String pushId) {
        // apply writes to disk asynchronously, but the new value is visible to getPushId at once.
        sp().edit().putString(KEY_PUSH_ID, pushId).apply();
    }

    /**
     * Another name for getPushId.
     */
    public static String getJPushid() {
        return getPushId();
    }

    public static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // A missing package or any other failure yields an empty version.
            return "";
        }
    }

    public static String getVersionName() {
        return versionName(ContextUtil.getApplicationContext());
    }

    /** 当前连接的wifi的BSSID */
    public static String getBSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }
}
