/*
 * Static string helpers over a private SharedPreferences file named on each call.
 */
package com.syralio.app.db;

import android.content.Context;

/**
 * 按存储名读写字符串
 */
public class SharedPreferenceData {

    public static void writeStraightStringSp(Context context, String key, String value, String spName) {
        // apply() updates memory at once and writes to disk later, so an immediate read already
        // sees the value.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** 没有时返回空串 */
    public static String getStraightStringSp(Context context, String key, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }
}
