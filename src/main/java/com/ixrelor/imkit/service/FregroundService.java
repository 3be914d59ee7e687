/*
 * Starts itself in the foreground with notification id 1 and an empty Notification, then
 * immediately stops itself. Returning 2 (START_NOT_STICKY) tells the system not to recreate it
 * after killing it.
 */
package com.ixrelor.imkit.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class FregroundService extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        startForeground(1, new Notification());
        stopSelf();
        return 2;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
