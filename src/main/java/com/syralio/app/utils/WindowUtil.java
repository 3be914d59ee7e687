/*
 * Reads the default display's density through the application context's WindowManager; for
 * example, 2.0 means two pixels per density-independent pixel.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WindowUtil {

	public static float getDensity() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) ContextUtil
				.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.density;
	}
}
