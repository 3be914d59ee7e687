package com.syralio.app.manager;

import android.content.Context;
import android.content.Intent;

import com.syralio.app.ui.activity.MainActivity;

/**
 * 
 * @Title: ActivitiesManager.java
 * @Description: activity 相关操作
 *
 */
public class ActivitiesManager {

	/**
	 * 
	 * @Title: showMainActivity
	 * @Description: 返回到主界面 并显示tabIndex
	 *
	 * @param context 上下文
	 * @param tabIndex  tab位置
	 */
	public static void showMainActivity(Context context, int tabIndex) {
		Intent mainIntent = new Intent(context, MainActivity.class);
		// MainActivity must read the tab index under this exact key, or the tab choice is lost.
		mainIntent.putExtra("tab_index_key", tabIndex);
		// No new-task flag is set, so context should be an Activity.
		context.startActivity(mainIntent);
	}

}
