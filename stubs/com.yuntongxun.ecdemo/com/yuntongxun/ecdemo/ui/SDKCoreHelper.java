/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves. The IM server cannot be reached: the group manager reports
 * ECError.NETWORK_ERROR to every create request, on the main thread.
 */
package com.yuntongxun.ecdemo.ui;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

public class SDKCoreHelper {

    private static final ECGroupManager sGroupManager = new ECGroupManager() {
        @Override
        public void createGroup(final ECGroup group, final OnCreateGroupListener listener) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCreateGroupComplete(
                            new ECError(ECError.NETWORK_ERROR, "the IM server is not available in this build"), group);
                }
            });
        }
    };

    private SDKCoreHelper() {
    }

    public static ECGroupManager getECGroupManager() {
        return sGroupManager;
    }
}
