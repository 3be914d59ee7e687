/*
 * Extends the shared device helper with manifest meta-data lookup, a channel check, URL encoding,
 * and manufacturer checks that choose a push channel number.
 */
package com.syralio.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syralio.app.utils.ContextUtil;

import java.net.URLEncoder;

/**
 * 设备信息，见 {@link com.syralio.app.utils.DeviceUtil}；另有渠道、推送类型与机型判断
 */
public class DeviceUtil extends com.syralio.app.utils.DeviceUtil {
    /** 浙一版本的渠道名 */
    private static final String ZHEYI_CHANNEL = "zheyi";

    /** AndroidManifest 中 application 的 meta-data 值 */
    public static String getMetaData(String key) {
        // Any failure is swallowed and gives an empty string, as does a missing key. Non-string
        // values are turned into text with String.valueOf.
        try {
            Context context = ContextUtil.getApplicationContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isZheYiVersion() {
        // Case-insensitive; a missing channel value is an empty string and so gives false.
        return ZHEYI_CHANNEL.equalsIgnoreCase(getMetaData("UMENG_CHANNEL"));
    }

    public static String getValueEncoded(String value) {
        if (value == null) {
            return "";
        }
        try {
            // UTF-8 form encoding, so spaces become "+". Null gives an empty string, and an
            // encoding failure returns the raw value.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 推送通道：1 极光、2 小米、3 华为、4 OPPO */
    public static Integer getPushType() {
        if (isXiaomi()) {
            return 2;
        } else if (isHuawei()) {
            return 3;
        } else if (isOppo()) {
            return 4;
        }
        // Any manufacturer not matched above falls back to 1.
        return 1;
    }
}
