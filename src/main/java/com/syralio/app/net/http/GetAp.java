/*
 * Sorts the active connection into one of four NetStatus values and stores it in the shared static
 * netStatus. Then, on the main thread, it sends the RECEIVE_ACTION broadcast and tells each
 * registered HomeRefreshWatcher whether the status changed. Watchers are added and removed under
 * the instance lock, and null or duplicate watchers are ignored.
 */
package com.syralio.app.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.syralio.app.net.NetStatus;
import com.syralio.app.ui.view.listener.HomeRefreshWatcher;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断当前网络状态(无网络、手机网络、医院wifi、其他wifi)，广播 RECEIVE_ACTION 并通知首页模块刷新
 */
public class GetAp {
    public static final String RECEIVE_ACTION = "com.syralio.app.net.status.changed";
    /**
     * Stays WITHOUTNET until getNetType first runs; volatile so readers on other threads see the
     * latest value.
     */
    public static volatile NetStatus netStatus = NetStatus.WITHOUTNET;
    private static GetAp sInstance;
    private final List<HomeRefreshWatcher> mWatchers = new ArrayList<HomeRefreshWatcher>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized GetAp getInstance() {
        if (sInstance == null) {
            sInstance = new GetAp();
        }
        return sInstance;
    }

    public synchronized void addWatcher(HomeRefreshWatcher watcher) {
        if (watcher != null && !mWatchers.contains(watcher)) {
            mWatchers.add(watcher);
        }
    }

    public synchronized void removeWatcher(HomeRefreshWatcher watcher) {
        mWatchers.remove(watcher);
    }

    /** 计算网络状态，可在子线程调用；结果在主线程广播与通知 */
    public void getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        final NetStatus status;
        // Checks run in order: no connection first, then any non-Wi-Fi type as phone network, then
        // Wi-Fi whose AP serial passes APUtils.isMelriTixWifi, and otherwise other Wi-Fi.
        if (info == null || !info.isConnected()) {
            status = NetStatus.WITHOUTNET;
        } else if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            status = NetStatus.WITHPHONENET;
        } else if (APUtils.isMelriTixWifi(APUtils.getApSn())) {
            status = NetStatus.WITHWIFI;
        } else {
            status = NetStatus.HAVENOTNETWITHOUTCONNECTWITHOTHERWIFI;
        }
        // Compared before netStatus is overwritten; the broadcast and update still go out when
        // nothing changed, with changed false.
        final boolean changed = status != netStatus;
        netStatus = status;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BroadcastUtils.sendBroadcast(RECEIVE_ACTION);
                List<HomeRefreshWatcher> watchers;
                synchronized (GetAp.this) {
                    // Copying under the lock lets a watcher register or unregister inside update
                    // without a ConcurrentModificationException in the loop.
                    watchers = new ArrayList<HomeRefreshWatcher>(mWatchers);
                }
                for (HomeRefreshWatcher watcher : watchers) {
                    watcher.update(changed);
                }
            }
        });
    }
}
