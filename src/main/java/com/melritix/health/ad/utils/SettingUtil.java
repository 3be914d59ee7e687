/*
 * Reads the device's ANDROID_ID from secure settings through the context's content resolver.
 */
package com.melritix.health.ad.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 手机设置工具类
 *
 */
public class SettingUtil {
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
