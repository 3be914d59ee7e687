/*
 * Queries connectivity through system services: whether a network is connected, the current Wi-Fi
 * name, switching Wi-Fi on, and a HEAD probe of a URL. Missing services and network errors come
 * back as false or an empty string.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态查询
 */
public class NetWorkUtil {
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 当前连接的wifi名称，不带引号；未连接时返回空串 */
    public static String getCurrentSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // The system wraps a readable SSID in double quotes, so "\"Home\"" becomes Home; the
        // length check keeps a lone quote character from reaching substring(1, 0), which would
        // throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // The system reports "<unknown ssid>" when the name is unavailable, and it is mapped to an
        // empty string.
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    /** wifi关闭时打开wifi，由系统自动连接已保存的网络 */
    public static void autoConnectWifi(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && !wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
    }

    /** 地址是否可以访问(HTTP 200)，在子线程调用 */
    public static boolean isUrlHttp200(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("HEAD");
            // HEAD fetches the status without a body; any exception, including a 5 s timeout or a
            // network call on the main thread, returns false.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
