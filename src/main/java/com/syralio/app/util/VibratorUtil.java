/*
 * Vibrates the device once for the given number of milliseconds through the activity's vibrator
 * service, and does nothing when that service is unavailable.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibratorUtil {
    /** 震动 milliseconds 毫秒 */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }
}
