/*
 * Plain stand-in for the OPPO push SDK (com.coloros.mcssdk), which no registry serves. The OPPO
 * push service is not on this device, so isSupportPush answers false and nothing is registered.
 */
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

public class PushManager {

    private static final PushManager sInstance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    }

    public void getRegister() {
    }
}
