/*
 * Watches activity lifecycle to detect when the app returns to the foreground, and at that moment
 * makes sure the messaging service runs and the socket reconnects. A counter of started activities
 * rises in onActivityStarted and falls in onActivityStopped. The keep-alive activity is left out
 * of both, so it never counts as the app being visible. Only the step from zero to one started
 * activity triggers the reconnect work.
 */
package com.ixrelor.imkit.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixrelor.imkit.activity.IMKeepLiveActivity;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.manager.IMConnectManager;
import com.ixrelor.imkit.service.MainService;

/**
 * The type App start listener.
 */
public class AppStartListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of started activities other than the keep-alive one; e.g. A starts (1, triggers), B
     * starts (2), A stops (1), B stops (0), A starts again (1, triggers again).
     */
    private int mFinalCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (activity instanceof IMKeepLiveActivity) {
            return;
        }

        mFinalCount++;

        //如果mFinalCount ==1，说明是从后台到前台
        if (mFinalCount == 1) {
            ConnectStatus connectStatus = IMConnectManager.getInstance().getConnectStatus();

            // With no known status, the service is not started and no connect is scheduled.
            if (connectStatus == null) {
                TLog.d("app started and getConnectStatus() is null").save();
                return;
            }

            TLog.d("app started and getConnectStatus() is " + connectStatus.toString()).save();

            if (!MainService.isServiceWork()) {
                Intent service = new Intent(IMKitApplication.getContext(), MainService.class);
                IMKitApplication.getContext().startService(service);
            }

            // An END status schedules nothing; any other status gets connect() called 1000 ms
            // later on the main looper.
            if (connectStatus != ConnectStatus.END) {
                new Handler(IMKitApplication.getContext().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IMConnectManager.getInstance().connect();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof IMKeepLiveActivity) {
            return;
        }

        mFinalCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
