/*
 * Shows toasts through one shared Toast field and cancels the previous toast before each new one,
 * so only the latest message stays on screen.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * ToastUtil
 * 
 * 
 */
public class ToastUtil {
	public static Toast mToast;

	/**
	 * 根据longTime选择显示时长
	 * 
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, String message,
			boolean longTime) {
		// A null context shows nothing and leaves any current toast showing.
		if (context == null) {
			return;
		}

		// 防止多个Toast叠加显示
		if (mToast != null) {
			mToast.cancel();
		}
		if (longTime) {
			mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		} else {
			mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		mToast.show();

	}

	public static void shortToast(int id) {
		if (mToast != null) {
			mToast.cancel();
		}
		// Uses the application context, so callers need no context of their own; id is a string
		// resource id.
		mToast = Toast.makeText(ContextUtil.getApplicationContext(), id,
				Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void shortToast(String text) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(ContextUtil.getApplicationContext(), text,
				Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
