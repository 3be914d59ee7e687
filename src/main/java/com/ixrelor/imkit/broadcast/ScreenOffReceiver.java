/*
 * Routes two system broadcasts to the IMKeepLiveManager singleton: screen-off starts its
 * keep-alive activity and user-present finishes it, while every other action is ignored.
 */
package com.ixrelor.imkit.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrelor.imkit.manager.IMKeepLiveManager;

/**
 * 锁屏时检查 IM 服务是否存活，解锁后结束保活页面。
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    public ScreenOffReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant keeps a null action from throwing.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            IMKeepLiveManager.getInstance().startKeepLiveActivity();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            IMKeepLiveManager.getInstance().finishKeepLiveActivity();
        }
    }
}
