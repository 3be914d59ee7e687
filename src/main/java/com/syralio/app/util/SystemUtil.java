/*
 * Reads the screen size from display metrics, formats epoch milliseconds with a caller pattern and
 * the default locale, and turns the Wi-Fi DHCP gateway into dotted text.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 屏幕尺寸、时间格式化、路由地址
 */
public class SystemUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static String formatTime(String pattern, long milli) {
        // Creating a new formatter on each call keeps SimpleDateFormat state from being shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milli));
    }

    /** 当前wifi的网关(路由器)地址 */
    public static String getWifiRouteIPAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wm == null ? null : wm.getDhcpInfo();
        if (info == null) {
            return "";
        }
        int ip = info.gateway;
        // The gateway int holds the first octet in its lowest byte, so 0x0101A8C0 prints as
        // 192.168.1.1.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
