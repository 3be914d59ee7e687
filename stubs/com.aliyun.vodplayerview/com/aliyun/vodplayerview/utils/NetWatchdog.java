/*
 * Stand-in for a helper of the Aliyun VOD player UI module (com.aliyun.vodplayerview), which no
 * registry serves. It watches connectivity broadcasts and tells the listener when the active
 * network goes from Wi-Fi to mobile, from mobile to Wi-Fi, or away.
 */
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context mContext;
    private NetChangeListener mNetChangeListener;
    private int mLastType = NONE;
    private boolean mWatching;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = currentType();
            int last = mLastType;
            mLastType = type;
            if (mNetChangeListener == null) {
                return;
            }
            if (type == NONE) {
                mNetChangeListener.onNetDisconnected();
            } else if (type == MOBILE && last != MOBILE) {
                mNetChangeListener.onWifiTo4G();
            } else if (type == WIFI && last != WIFI) {
                mNetChangeListener.on4GToWifi();
            }
        }
    };

    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mNetChangeListener = listener;
    }

    public void startWatch() {
        if (mWatching) {
            return;
        }
        mWatching = true;
        mLastType = currentType();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (!mWatching) {
            return;
        }
        mWatching = false;
        mContext.unregisterReceiver(mReceiver);
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
