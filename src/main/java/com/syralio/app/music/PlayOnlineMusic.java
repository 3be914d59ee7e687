/*
 * Subclasses supply onPrepare and onSuccess. execute calls onPrepare on the calling thread, then
 * posts onSuccess to the activity's UI thread. onSuccess is skipped when the activity is finishing
 * or no music was given.
 */
package com.syralio.app.music;

import android.app.Activity;

import com.syralio.app.data.Music;

/**
 * 准备播放一首在线音频：先回调 onPrepare，音频可播放时在主线程回调 onSuccess
 */
public abstract class PlayOnlineMusic {
    private final Activity mActivity;
    private final Music mMusic;

    public PlayOnlineMusic(Activity activity, Music music) {
        mActivity = activity;
        mMusic = music;
    }

    public abstract void onPrepare();

    public abstract void onSuccess(Music music);

    public void execute() {
        onPrepare();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted Runnable, because the activity may begin finishing
                // between the post and the run.
                if (!mActivity.isFinishing() && mMusic != null) {
                    onSuccess(mMusic);
                }
            }
        });
    }
}
