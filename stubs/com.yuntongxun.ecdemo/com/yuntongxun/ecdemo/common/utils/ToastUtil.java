/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves. The module's toasts need the context its own application would hand
 * it, which this app never does, so the message is written to the log.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.util.Log;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void showMessage(String message) {
        Log.w("ECDemo", message);
    }
}
