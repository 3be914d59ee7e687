/*
 * Turns a notification-click broadcast into a start of the app's configured message service,
 * carrying the "IMMessage" parcelable over with the notify-click action. If no message service
 * class is configured, the broadcast is dropped.
 */
package com.ixrelor.imkit.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.util.IMUtil;

/**
 * The type Message notify receiver.
 */
public class MessageNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        Class messageService = IMUtil.getInstance().getMessageService();

        if (messageService != null) {
            Intent service = new Intent(IMKitApplication.getContext(), messageService);
            // A missing extra is copied across as null rather than stopping the service start.
            Parcelable messageItem = intent.getParcelableExtra("IMMessage");
            service.putExtra("IMMessage", messageItem);
            service.setAction("com.ixrelor.imkit.service.action_on_notify_click");
            IMKitApplication.getContext().startService(service);
        }
    }
}
