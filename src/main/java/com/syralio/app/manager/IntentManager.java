package com.syralio.app.manager;

import android.content.Context;
import android.content.Intent;

/**
 * 
 * @Title: IntentManager.java
 * @Description: 页面跳转
 *
 */
public class IntentManager {

	/**
	 * 页面跳转
	 * @param context
	 * @param cla
	 */
	public static void startActivity(Context context, Class<?> cla) {
		// Builds an explicit intent and uses the Intent overload, so both share one start path.
		startActivity(context, new Intent(context, cla));
	}
	
	/**
	 * 页面跳转
	 * @param context
	 * @param intent
	 */
	public static void startActivity(Context context, Intent intent) {
		// No flags are added; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK set by the
		// caller.
		context.startActivity(intent);
	}
}
