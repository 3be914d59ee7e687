/*
 * Plain stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves. There
 * is no push server to register with, so registration does nothing and no register result arrives.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
