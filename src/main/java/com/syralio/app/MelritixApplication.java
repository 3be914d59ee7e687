/*
 * A lazily created singleton holding one AppInstallNotifier, so every caller gets the same
 * notifier. getInstance is synchronized, so concurrent first calls still create only one instance.
 */
package com.syralio.app;

import com.syralio.app.receiver.AppInstallNotifier;

/**
 * 应用安装状态的通知中心：安装、卸载广播到达后通知各个列表刷新。
 */
public class MelritixApplication {
    private static MelritixApplication sInstance;
    private final AppInstallNotifier mAppInstallNotifier = new AppInstallNotifier();

    public static synchronized MelritixApplication getInstance() {
        if (sInstance == null) {
            sInstance = new MelritixApplication();
        }
        return sInstance;
    }

    public AppInstallNotifier getAppInstallNotifier() {
        return mAppInstallNotifier;
    }
}
