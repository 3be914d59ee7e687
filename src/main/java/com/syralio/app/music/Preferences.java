/*
 * Persists the music play mode as an int in the private "music" shared preferences of the
 * application context, so it survives restarts.
 */
package com.syralio.app.music;

import android.content.Context;
import android.content.SharedPreferences;

import com.syralio.app.utils.ContextUtil;

/**
 * 音频播放的设置
 */
public class Preferences {
    private static final String SP_NAME = "music";
    private static final String PLAY_MODE = "play_mode";

    private static SharedPreferences sp() {
        return ContextUtil.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void savePlayMode(int mode) {
        sp().edit().putInt(PLAY_MODE, mode).apply();
    }

    public static int getPlayMode() {
        // Until savePlayMode has run, this returns the LOOP mode's value.
        return sp().getInt(PLAY_MODE, PlayModeEnum.LOOP.value());
    }
}
