/*
 * Returns the same application Context as ContextUtil, under a different method name.
 */
package com.syralio.app.utils;

import android.content.Context;

/**
 * 取全局Context，同 {@link ContextUtil}
 */
public class ContextUtils {
    public static Context getContext() {
        return ContextUtil.getApplicationContext();
    }
}
