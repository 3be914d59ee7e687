/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves. The
 * player's native libraries are not on this device and their download server cannot be reached: a
 * download is always needed, and starting it reports onFailed on the main thread.
 */
package com.sohuvideo.api;

import android.os.Handler;
import android.os.Looper;

public class SohuPlayerLibManager {

    private SohuPlayerLibManager() {
    }

    public static boolean isNeedDownLoadSo() {
        return true;
    }

    public static void initSohuPlayer(final SohuPlayerLibLoadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed();
            }
        });
    }

    /** Answers onAskForDownload, which the stand-in never asks. */
    public static void onDownloadLibComfirm(boolean confirmed) {
    }
}
