/*
 * Static wrapper around the app's default SharedPreferences for boolean, long and string values,
 * fetched lazily from the application context and cached in a static field. Every method first
 * rejects keys StringUtil.isEmpty flags: setters then do nothing and getters return a fixed
 * fallback.
 */
package com.syralio.app.db;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.util.StringUtil;

public class CommonInfoSP {

    private static SharedPreferences mSharedPreferences;

    public static SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SyraLioApplication.getContext());
        }
        return mSharedPreferences;
    }

    /**
     * Each call returns a new Editor, so each setter saves its own single value.
     */
    public static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

	/*
     * 布尔类型的操作
	 */

    public static void setBoolean(String key, boolean value) {
        if (!isParamValid(key)) return;
        // commit saves synchronously and blocks the caller, unlike the apply calls in setLong and
        // setString, which return at once and write in the background.
        getEditor().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        if (!isParamValid(key)) return false;
        return getSharedPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanByDefaultTrue(String key) {
        if (!isParamValid(key)) return true;
        return getSharedPreferences().getBoolean(key, true);//默认是开启的
    }

	/*
     * 长整型的操作
	 */

    private static boolean isParamValid(String key) {
        return !StringUtil.isEmpty(key);
    }

    public static long getLong(String key) {
        if (!isParamValid(key)) return 0;
        return getSharedPreferences().getLong(key, 0);
    }

    /**
     * The int default is widened to long; an invalid key still returns 0, not defaultValue.
     */
    public static long getLong(String key, int defaultValue) {
        if (!isParamValid(key)) return 0;
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        if (!isParamValid(key)) return;
        getEditor().putLong(key, value).apply();
    }

	/*
     * 字符串的操作
	 */

    public static void setString(String key, String value) {
        if (!isParamValid(key)) return;
        getEditor().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        // An invalid key returns null here, not defaultValue.
        if (!isParamValid(key)) return null;
        return getSharedPreferences().getString(key, defaultValue);
    }

}
