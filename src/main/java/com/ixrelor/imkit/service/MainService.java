/*
 * Runs the IM background work. On creation it registers receivers for screen-off, user-present and
 * connectivity-change broadcasts and, when RxJava is enabled, subscribes MsgRevAction to the
 * debounced IMBus stream. An ACTION_CONNECT start command triggers IMMessageManager.doOnStart and
 * then promotes the service to the foreground. Destruction undoes the registrations and
 * subscription and clears the connect status, and a static flag reports whether an instance is
 * alive.
 */
package com.ixrelor.imkit.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixrelor.imkit.broadcast.NetworkChangeReceiver;
import com.ixrelor.imkit.broadcast.ScreenOffReceiver;
import com.ixrelor.imkit.manager.IMConnectManager;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.rxjava.MsgRevAction;
import com.ixrelor.imkit.util.IMUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MainService extends Service {
    public static final String ACTION_CONNECT = "action_connect";
    private NetworkChangeReceiver networkChangeReceiver;
    private ScreenOffReceiver screenOffReceiver;


    private CompositeSubscription compositeSubscription;

    /**
     * Static, so isServiceWork answers without a reference to the instance; it is set in onCreate
     * and cleared in onDestroy.
     */
    private static boolean isRunning;


    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        screenOffReceiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        // Receivers registered here must be unregistered in onDestroy, or Android reports the
        // service as having leaked them.
        registerReceiver(screenOffReceiver, filter);
        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, filter2);

        //消息接收接收者

        if (IMUtil.getInstance().isRxJavaEnable()) {
            // The subscription exists only when RxJava is enabled, and onDestroy checks the same
            // flag before unsubscribing it.
            compositeSubscription = new CompositeSubscription();
            Subscription subscription = IMBus.getInstance().debounceObserverable().subscribe(new MsgRevAction());
            compositeSubscription.add(subscription);

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null && ACTION_CONNECT.equals(intent.getAction())) {
            IMMessageManager.getInstance().doOnStart();
            // Foreground promotion happens after doOnStart and only for ACTION_CONNECT; any other
            // start command leaves the service's state unchanged.
            startForeground(1, new Notification());
        }
        // 2 is START_NOT_STICKY, so the system does not recreate the service on its own after
        // killing it.
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }

        if (IMUtil.getInstance().isRxJavaEnable()) {
        compositeSubscription.unsubscribe();
        }
        // As the last teardown step, the connection manager's status is reset to null.
        IMConnectManager.getInstance().setConnectStatus(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isServiceWork() {
        return isRunning;
    }
}
