package com.syralio.app.push.huawei;

import android.app.Activity;
import android.util.Log;

import com.syralio.app.util.DeviceUtil;

/**
 * Plain stand-in for connecting to Huawei's HMS push service, which no registry serves and which
 * needs the device's HMS core: on a Huawei device it records that HMS push is unavailable, so no
 * push token is obtained and the app keeps the push id it already has.
 */
public class HuaweiPushInitializer {
    private static final String TAG = "HuaweiPushInitializer";

    public static void connectHuaweiPush(Activity activity) {
        if (DeviceUtil.isHuawei()) {
            Log.i(TAG, "HMS push is not available, no token requested");
        }
    }
}
