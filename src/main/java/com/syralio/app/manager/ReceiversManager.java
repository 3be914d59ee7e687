/*
 * Registers a runtime broadcast receiver for package install, removal and replacement, and
 * unregisters it later. The register call returns the receiver so the caller can keep it and later
 * hand it to unRegisterBroadcast. unRegisterBroadcast ignores null and a receiver that is not
 * registered.
 */
package com.syralio.app.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syralio.app.receiver.AppInstallStateReceivers;

/**
 * 动态注册、注销广播
 */
public class ReceiversManager {

    /** 监听应用安装、卸载 */
    public static BroadcastReceiver registerAppInstallStateReceivers(Context context) {
        AppInstallStateReceivers receiver = new AppInstallStateReceivers();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unRegisterBroadcast(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered or was already removed, so the catch makes repeat calls harmless.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
