/*
 * Plain stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves. The
 * push service is the in-process PushChannel: registering gets a registration id from it, reported
 * to the app's receiver as the "register" command result; a notification message the backend
 * pushes is shown as a notification and reported as arrived, and tapping it reports it clicked.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class MiPushClient {

    static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String EXTRA_COMMAND = "mipush_command";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final String EXTRA_CLICKED = "mipush_clicked";
    private static int sNotifyId = 1000;

    private MiPushClient() {
    }

    public static void registerPush(final Context context, String appId, String appKey) {
        final MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand("register");
        result.setCommandArguments(Collections.singletonList(PushChannel.register(context)));
        result.setResultCode(0L);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                        .putExtra(EXTRA_COMMAND, result));
            }
        });
    }

    /** A notification message arrived: shown in the shade (a tap reports it clicked), then reported to the receiver. */
    static void arrive(Context context, MiPushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("mipush", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "mipush");
        } else {
            builder = new Notification.Builder(context);
        }
        int id = sNotifyId++;
        Intent clicked = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_CLICKED, true);
        manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(message.getTitle())
                .setContentText(message.getDescription()).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, clicked,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
        context.sendBroadcast(new Intent(ACTION_ARRIVED).setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, message));
    }
}
