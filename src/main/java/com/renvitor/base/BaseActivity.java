/*
 * Base screen that tracks which activity is current, tells the app when it returns from the
 * background, and owns a reusable loading dialog. onCreate injects views through xUtils and
 * records the context; onResume stores the screen as current and, if this instance's last onStop
 * found the app in the background, sends a foreground broadcast. onStop re-checks the foreground
 * state and clears BaseApplication.sBoolSign when the app has left it. The loading dialog is
 * created lazily, reused, shown and dismissed on the UI thread, and closed in onDestroy.
 */
package com.renvitor.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity {
	/** Log tag of the screens that do not name their own. */
	public static final String TAG = "BaseActivity";
	public static final String INFO_KEY = "info_key";
	public static final String LIST_KEY = "list_key";
	public static final String URL_KEY = "url_key";
	public static final String ID_KEY = "id";
	public final static String TYPE_KEY = "type";
	public final static String FROM_KEY = "from_key";
	public final static String TITLE_KEY = "title_key";
	public static final int REQUEST_CODE_INFO_KEY = 0x101;
	public static final int REQUEST_CODE_LIST_KEY = 0x102;
	public final static String BOOL_KEY = "bool_key";
	public static final String	BOOL_ISCOLLAPS_STRUCTURE	= "bool_iscollaps_structure";
	public static final String	BOOL_ISSELECT		= "bool_isSelect";
	public static final String	GROUP_ID_KEY		= "group_id_key";
	public static final String INDEX_KEY = "tab";
	public static final String DOCTOR_IMAGE_SQUARE = "1"; // 广场大图
	public static final String CUS_POSITION_VAULE = "2"; //  邮位
	
	/**
	 * Static and shared by all subclasses: each onResume sets it, and only the same instance
	 * clears it in onDestroy, so destroying an older screen leaves the newer one in place.
	 */
	private static Activity mCurrentActivity;
	Handler mHandler = new Handler();

	/**
	 * Set in onDestroy; a dismiss posted after that point finds it true and returns, so it never
	 * touches a destroyed screen's dialog.
	 */
	protected boolean isDestroy;
	/***
	 * 注：这个context意思是上下文，千万要注意区分和getApplication的用法
	 * 获取这个context如果是在Activity或者Service中获取则直接用this就好了。
	 */
	private Context mContext;

	private int mIntcount = 0;
	
	public Context getContext() {
		return mContext;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化Activity注解模式
		x.view().inject(this);
		// getContext returns null until this runs.
		mContext = this;
		isDestroy = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCurrentActivity = this;
		
		// The flag belongs to this instance and starts true, so the first resume sends nothing.
		// Example: Home pressed, onStop stores false, and the next resume broadcasts with
		// is_change_foreground set to true.
		if( !isCurrentRunningForeground ){//如果之前是在后台，则为从前台唤起。
			Intent intent = new Intent();
			intent.setAction("com.syralio.app.running.foreground");
			intent.putExtra("is_change_foreground", true);
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		//记录当前应用是否仍在前台
		isCurrentRunningForeground = isRunningForeground();
		
		if( !isCurrentRunningForeground ){//退到了后台
			// Same static flag that BaseApplication clears in its own stop callback.
			BaseApplication.sBoolSign = false;
			
		}
	}
	
	//跳转到Activity方法
	public void gotoActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	public void gotoActivity(Intent intent) {
		startActivity(intent);
	}

	/**
	 * The flag feeds setCancelable, so it decides whether Back closes the dialog; taps outside are
	 * always ignored.
	 */
	public void showLoadingDialog(boolean isTouchOutside) {
		showRoundProcessDialog(this, R.layout.loading_dialog_anim,
				isTouchOutside);
	}

	public void showLoadingDialog() {
		if (!isFinishing()) {
			showLoadingDialog(true);
		}
	}

	public void dismissLoadingDialog() {
		dismissRoundProcessDialog();
	}
	
	/**
	 * 进度条
	 */
	private Dialog mDialog;
	/**
	 * The context is cast to Activity, so callers must pass an activity. One Dialog per screen is
	 * reused, while the layout is re-inflated and its animation restarted on each call.
	 */
	private void showRoundProcessDialog(final Context mContext,
			final int layout, final boolean isTouchOutside) {
		Activity activity = (Activity) mContext;
		//判断Activity是否销毁
		if (activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Returns early while the dialog is visible, so repeated calls do not stack
				// dialogs.
				if (mDialog != null && mDialog.isShowing()) {
					return;
				}

				View view = LayoutInflater.from(mContext).inflate(layout, null);
				if (mDialog == null) {
					mDialog = new Dialog(mContext, R.style.dialognotitle);
					// 外面点击无效
					mDialog.setCanceledOnTouchOutside(false);
				}
				// 是否可用返回键取消
				mDialog.setCancelable(isTouchOutside);
				// The layout needs an ImageView with id nodata_iv whose drawable is an
				// AnimationDrawable, or the lookup or cast throws.
				ImageView iv = (ImageView) view.findViewById(R.id.nodata_iv);
				AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
				ad.start();

				mDialog.setContentView(view);
				Dialog dialog = mDialog;
				dialog.show();
				VdsAgent.showDialog(dialog);
			}
		});
	}
	
	/**
	 * 关闭进度条
	 */
	private void dismissRoundProcessDialog() {
		// This is posted to the UI thread so it can be called from any thread. It is skipped once
		// the activity is destroyed.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isDestroy) {
					return;
				}
				if (mDialog != null && mDialog.getWindow() != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});

	}
	
	
	
	
	/**
	 * 设置页面的点击事件 每个继承BaseActivity的页面都可以覆盖，其他情况不做要求
	 */
	protected void initViewClickListener() {

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
		// Closing it here keeps the dialog's window from staying attached to the finished
		// activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		if (mCurrentActivity == this) {
			mCurrentActivity = null;
		}
	}
	
	private boolean isCurrentRunningForeground = true;
	/**
	 * True only when a process with IMPORTANCE_FOREGROUND has this app's process name; a null or
	 * empty list gives false.
	 */
	public boolean isRunningForeground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
		// 枚举进程
		if (appProcessInfos != null && appProcessInfos.size() > 0) {
			for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
				if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					if (appProcessInfo.processName.equals(this.getApplicationInfo().processName)){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	
}
