/*
 * Play modes with fixed int codes; valueOf(int) maps a stored code back and falls back to LOOP for
 * any unknown code, so 5 gives LOOP.
 */
package com.syralio.app.music;

/**
 * 播放模式：列表循环、随机、单曲循环
 */
public enum PlayModeEnum {
    LOOP(0), SHUFFLE(1), ONE(2);

    private final int value;

    PlayModeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static PlayModeEnum valueOf(int value) {
        for (PlayModeEnum mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return LOOP;
    }
}
