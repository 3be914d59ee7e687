/*
 * Hands out the application-wide Context kept by SyraLioApplication, for code that has none of its
 * own.
 */
package com.syralio.app.utils;

import android.content.Context;

import com.syralio.app.SyraLioApplication;

/**
 * 取全局Context
 */
public class ContextUtil {
    public static Context getApplicationContext() {
        return SyraLioApplication.getContext();
    }
}
