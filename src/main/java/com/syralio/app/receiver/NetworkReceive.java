/*
 * Stores, in one static field for the whole process, the BSSID of the connected Wi-Fi access
 * point, refreshed on every received broadcast and read through the static getter.
 */
package com.syralio.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 监听wifi与网络变化，记录当前连接的AP的BSSID
 */
public class NetworkReceive extends BroadcastReceiver {
    /**
     * Null until the first broadcast arrives, and null again whenever no Wi-Fi service or
     * connection info is available.
     */
    private static String sBssid;

    public static String getBssid() {
        return sBssid;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        sBssid = info == null ? null : info.getBSSID();
    }
}
