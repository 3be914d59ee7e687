/*
 * Plain stand-in for the Xiaomi push service's channel from a backend to a device, which no
 * registry serves (no SDK class: the service's part, kept with the SDK stand-in). The backend
 * stand-in runs in the same JVM as the app (start command and tests), so the channel is a plain
 * in-process hand-over: registerPush gives the device a registration id here, and a push sent to
 * that id is handed to the device's push client on its main thread, as the SDK would receive it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PushChannel {

    private static final Map<String, Context> sDevices = new ConcurrentHashMap<String, Context>();

    private PushChannel() {
    }

    /** A device registers: its new registration id. */
    static String register(Context context) {
        String regId = UUID.randomUUID().toString().replace("-", "");
        sDevices.put(regId, context.getApplicationContext());
        return regId;
    }

    /** The backend pushes a notification message to a registration id; false when no device holds it. */
    public static boolean send(String regId, String title, String description, String content) {
        final Context device = regId == null ? null : sDevices.get(regId);
        if (device == null) {
            return false;
        }
        final MiPushMessage message = new MiPushMessage();
        message.setTitle(title);
        message.setDescription(description);
        message.setContent(content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MiPushClient.arrive(device, message);
            }
        });
        return true;
    }
}
