/*
 * Registers, sends and unregisters broadcasts through the context from ContextUtils, returning
 * quietly on null or empty input.
 */
package com.syralio.app.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * 广播工具类
 *
 */
public final class BroadcastUtils {

	/**
	 * 注册接收广播
	 * @param receiver 接收者
	 * @param filter 过滤器
	 */
	public static void registerReceiver(BroadcastReceiver receiver, String[] filter) {
		if (receiver == null || filter == null || filter.length == 0)
			return;
		IntentFilter intentFilter = new IntentFilter();
		// Every action goes into one IntentFilter, so the receiver gets broadcasts for any of
		// them.
		for (int i = 0; i < filter.length; i++) {
			intentFilter.addAction(filter[i]);
		}
		ContextUtils.getContext().registerReceiver(receiver, intentFilter);
	}

	/**
	 * 发广播
	 * @param action 广播名
	 */
	public static void sendBroadcast(String action) {
		if (TextUtils.isEmpty(action))
			return;
		Intent intent = new Intent();
		intent.setAction(action);
		ContextUtils.getContext().sendBroadcast(intent);
	}

	/**
	 * 发广播
	 * @param action 广播名
	 * @param baseIntent 原Intent
	 */
	public static void sendBroadcast(String action, Intent baseIntent) {
		if (TextUtils.isEmpty(action))
			return;
		if (baseIntent == null) {
			sendBroadcast(action);
		} else {
			// Copying keeps baseIntent's extras and data while leaving the caller's Intent
			// unchanged; only the action is replaced.
			Intent intent = new Intent(baseIntent);
			intent.setAction(action);
			ContextUtils.getContext().sendBroadcast(intent);
		}
	}

	/**
	 * 取消注册接收
	 * @param receiver 接收者
	 */
	public static void unregisterReceiver(BroadcastReceiver receiver) {
		if (receiver == null)
			return;
		// Uses the same ContextUtils context as registerReceiver; Android throws
		// IllegalArgumentException for a receiver that is not registered.
		ContextUtils.getContext().unregisterReceiver(receiver);
	}

}
