/*
 * Wraps the app's default SharedPreferences in static typed getters and setters keyed by string.
 * The preferences object is loaded lazily through ContextUtils on first use and cached in a static
 * field. Most accessors first check the key with isParamValid: for an empty key, setters do
 * nothing and getters return a fixed fallback. Writes go through apply(), which updates memory at
 * once and saves to disk asynchronously.
 */
package com.syralio.app.storage.sp;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syralio.app.utils.ContextUtils;
import com.syralio.app.utils.StringUtil;

public class CommonInfoSP {

    /**
     * Stays cached for the life of the process once getSharedPreferences has filled it.
     */
    private static SharedPreferences mSharedPreferences = null;

    public static SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ContextUtils.getContext());
        }
        return mSharedPreferences;
    }

    public static SharedPreferences.Editor getEditor() {
        // Returns a new Editor on each call, so every setter applies exactly one change of its
        // own.
        return getSharedPreferences().edit();
    }

    public static void setString(String key, String value) {
        if (isParamValid(key)) {
            getEditor().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        if (isParamValid(key)) {
            return getSharedPreferences().getString(key, null);
        } else {
            return null;
        }
    }

    public static void remove(String key) {
        if (isParamValid(key)) {
            getEditor().remove(key).apply();
        }
    }

    /**
     * For an empty key this returns null, not defValue. For example, getString("", "x") gives
     * null, while getString("k", "x") gives "x" when k is absent.
     */
    public static String getString(String key, String defValue) {
        if (!isParamValid(key)) {
            return null;
        } else {
            return getSharedPreferences().getString(key, defValue);
        }
    }

    public static void setInt(String key, int value) {
        if (isParamValid(key)) {
            getEditor().putInt(key, value).apply();
        }
    }

    public static int getInt(String key) {
        if (isParamValid(key)) {
            return getSharedPreferences().getInt(key, 0);
        } else {
            return 0;
        }
    }

    /**
     * An empty key yields 0, whatever defValue is passed.
     */
    public static int getInt(String key, int defValue) {
        if (!isParamValid(key)) {
            return 0;
        } else {
            return getSharedPreferences().getInt(key, defValue);
        }
    }

    public static void setBoolean(String key, boolean value) {
        if (isParamValid(key)) {
            getEditor().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        if (isParamValid(key)) {
            return getSharedPreferences().getBoolean(key, false);
        } else {
            return false;
        }
    }

    /**
     * Works like getBoolean, except that an absent key and an empty key both read as true.
     */
    public static boolean getBooleanByDefaultTrue(String key) {
        if (isParamValid(key)) {
            return getSharedPreferences().getBoolean(key, true);
        } else {
            return true;
        }
    }

    /**
     * Shared key check for the accessors: any key that StringUtil.isEmpty reports as empty is
     * rejected.
     */
    private static boolean isParamValid(String key) {
        if (StringUtil.isEmpty(key)) {
            return false;
        }
        return true;
    }

    public static long getLong(String key) {
        if (isParamValid(key)) {
            return getSharedPreferences().getLong(key, 0);
        } else {
            return 0;
        }
    }

    /**
     * defValue is an int widened to long. An empty key yields 0 rather than defValue.
     */
    public static long getLong(String key, int defValue) {
        if (!isParamValid(key)) {
            return 0;
        } else {
            return getSharedPreferences().getLong(key, defValue);
        }
    }

    public static void setLong(String key, long value) {
        if (isParamValid(key)) {
            getEditor().putLong(key, value).apply();
        }
    }

    /**
     * Reads a fixed key and skips isParamValid. -1 means no width was ever stored.
     */
    public static int getScreenWidth() {
        return getSharedPreferences().getInt("screenWidth", -1);
    }

}
