/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves.
 * Without its native player no item can be loaded: play() reports onLoadFail to the monitor, on
 * the main thread, and the player never enters playback.
 */
package com.sohuvideo.api;

import android.os.Handler;
import android.os.Looper;

public class SohuVideoPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SohuScreenView mScreenView;
    private SohuPlayerMonitor mMonitor;
    private SohuPlayerStatCallback mStatCallback;
    private SohuPlayerItemBuilder mItem;

    public void setSohuScreenView(SohuScreenView screenView) {
        mScreenView = screenView;
    }

    public void setSohuPlayerMonitor(SohuPlayerMonitor monitor) {
        mMonitor = monitor;
    }

    public void setSohuPlayerStatCallback(SohuPlayerStatCallback callback) {
        mStatCallback = callback;
    }

    public void setDataSource(SohuPlayerItemBuilder item) {
        mItem = item;
    }

    public void play() {
        if (mItem == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMonitor != null) {
                    mMonitor.onLoadFail(SohuPlayerLoadFailure.NETWORK);
                }
            }
        });
    }

    public boolean isPlaybackState() {
        return false;
    }

    public boolean isAdvertInPlayback() {
        return false;
    }

    public void pause() {
    }

    public void seekTo(int position) {
    }

    public void stop(boolean isStop) {
    }

    public void previous() {
    }

    public void next() {
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mMonitor = null;
        mStatCallback = null;
        mItem = null;
    }
}
