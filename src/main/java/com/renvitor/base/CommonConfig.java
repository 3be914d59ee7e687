package com.renvitor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环境配置: the server environment the app talks to. It is read once, when this class loads, from
 * the setting that saveEnvironment wrote (the environment switch in the settings screen saves it
 * and restarts the app); with nothing saved the app uses RELEASE.
 */
public class CommonConfig {

    public enum Environment {
        RELEASE, ACTIVITY_TEST, TEST, DEVELOP
    }

    private static final String SP_NAME = "common_config";
    private static final String KEY_ENVIRONMENT = "environment";

    /** 文件在线预览服务前缀, 后接文件地址 */
    public static final String FileLookUrlHead = "http://fileview.medsvc.example/onlinePreview?url=";
    public static final String FileLookUrlHead_HTTPS = "https://fileview.medsvc.example/onlinePreview?url=";
    /** 16601端口的预览服务, 用于cdn上的文件 */
    public static final String FileLookUrlHead_16601 = "http://fileview.medsvc.example:16601/onlinePreview?url=";
    public static final String FileLookUrlHead_HTTPS_16601 = "https://fileview.medsvc.example:16601/onlinePreview?url=";

    public static Environment currentEnvironment = loadEnvironment();

    private static SharedPreferences getPreferences() {
        Context context = BaseApplication.mApplication;
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static Environment loadEnvironment() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            String name = preferences.getString(KEY_ENVIRONMENT, null);
            if (name != null) {
                try {
                    return Environment.valueOf(name);
                } catch (IllegalArgumentException e) {
                    // an unknown saved name falls back to release
                }
            }
        }
        return Environment.RELEASE;
    }

    /**
     * Saves the environment for the next start; the running process keeps the one it loaded.
     */
    public static void saveEnvironment(Environment environment) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null && environment != null) {
            preferences.edit().putString(KEY_ENVIRONMENT, environment.name()).commit();
        }
    }

    public static boolean isRelease() {
        return currentEnvironment == Environment.RELEASE;
    }

    public static boolean isTest() {
        return currentEnvironment == Environment.TEST;
    }

    public static boolean isDevelop() {
        return currentEnvironment == Environment.DEVELOP;
    }
}
