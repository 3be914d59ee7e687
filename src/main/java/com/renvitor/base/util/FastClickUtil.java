package com.renvitor.base.util;

/**
 * 防止重复点击: a click counts only when the last counted one is at least MIN_DELAY ago.
 */
public class FastClickUtil {

    private static final long MIN_DELAY = 500;
    private static long sLastClickTime;

    public static synchronized boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime >= MIN_DELAY) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
