/*
 * Shows a splash image for about two seconds, then opens MainActivity and finishes. In onCreate it
 * stores screen-derived layout sizes in CommonInfoSP when the screenInfoSaved flag is unset. It
 * also starts a LoadingTask whose onPreExecute fires a re-login with the stored credentials, while
 * doInBackground waits out the delay. A successful login response replaces the stored user and
 * notifies login watchers. Login errors are ignored and do not change when navigation happens.
 * onDestroy cancels the task and recycles the splash bitmap.
 */
package com.syralio.app.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.syralio.app.R;
import com.syralio.app.bean.User;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.user.LoginWatchedImp;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.ImageUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.Log;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 功能描述:欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

	private ImageView mWelcomeImageView;
	private LoadingTask mLoadingTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		init();
		getScreenSize();
		mLoadingTask = new LoadingTask();
		mLoadingTask.execute();
	}

	@Override
	protected void onDestroy() {
		if (mLoadingTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so navigation does
			// not run after destroy.
			mLoadingTask.cancel(true);
		}
		super.onDestroy();
		releaseViews();
	}

	private void init() {
		mWelcomeImageView = (ImageView) findViewById(R.id.imageView);
		mWelcomeImageView.setImageBitmap(ImageUtil.readBitMap(this,
				R.drawable.welcome));
	}

	private void releaseViews() {

		// Relies on init having set a BitmapDrawable; the view is cleared before the bitmap is
		// recycled so it never draws a recycled bitmap.
		Bitmap oldBitmap = ((BitmapDrawable) mWelcomeImageView.getDrawable()).getBitmap();
        mWelcomeImageView.setImageDrawable(null);
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
           oldBitmap.recycle();
        }
	}

	/**
	 * 第一次进入界面
	 */
	private void onSelectEntry() {
		gotoActivity(MainActivity.class);
		finish();
	}

	@Override
	public void updateTitlebar() {

	}

	private class LoadingTask extends AsyncTask<Void, Integer, Void> {
		private long start = 0;

		@Override
		protected void onPreExecute() {
			// The start time is taken on the UI thread, and the login request runs while the
			// background wait counts down.
			start = System.currentTimeMillis();
			login();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Keeps waiting until more than 2000 ms have passed since onPreExecute, however long
			// the login request takes.
			while (System.currentTimeMillis() - start <= 2000) {
				try {
					TimeUnit.MICROSECONDS.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.i("time_cost", System.currentTimeMillis() - start + "ms");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			onSelectEntry();
		}
	}

	private void login() {
		// Only runs when a user is already stored; otherwise the splash just times out.
		if (UserUtils.getUser() != null) {
			final String originPwd = UserUtils.getPassword();
			String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
					.login(), "cellnumber", UserUtils.getCellnumber(),
					"password", originPwd, "deviceid",
					DeviceUtil.getDeviceid(), "sn", APUtils.getApSn(), "mac",
					DeviceUtil.getMac(), "from", "2");
			RequestManager.instance().addRequest(this, url,
					new JsonListener<JSONObject>() {

						@Override
						public void getError(String errorMsg) {

						}

						@Override
						public void getResult(JSONObject t) {
							// The locally stored password is put back onto the parsed user before
							// it is saved and broadcast.
							User user = null;
							user = JsonTools.getObject(t.toString(), User.class);
							if (user != null) {
								user.setPassword(originPwd);
								UserUtils.setUser(user);
								UserUtils.setPassword(originPwd);
								LoginWatchedImp.getInstance()
										.notifyWatchers(user);
								UserUtils.loginSuccessed(WelcomeActivity.this,
										user);
							}
						}
					});
		}
	}

	private void getScreenSize() {

		boolean isScreenInfoSaved = CommonInfoSP
				.getBoolean("screenInfoSaved");
		if (isScreenInfoSaved) {
			return;
		}
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		SharedPreferences.Editor editor = CommonInfoSP.getEditor();
		editor.putInt("screenWidth", metric.widthPixels);
		editor.putInt("screenHeight", metric.heightPixels);
		// For a 1080-pixel-wide screen, oneBoxWidth is 1080 / 5 = 216.
		editor.putInt("oneBoxWidth", metric.widthPixels / 5);
		// normalWidth is the screen width minus 10 dp converted by CalculateUtil.dip2px.
		int normalWidth = metric.widthPixels
				- CalculateUtil.dip2px(this, 2 * 5);
		editor.putInt("normalWidth", normalWidth);
		// w:h = 2
		int gameHeight = (int) (normalWidth / 2.0 + CalculateUtil.dip2px(this, 75));
		
		// w:h = 9:8
		int videoHeight = (int)(normalWidth / 9.0 * 8 + CalculateUtil.dip2px(this, 85));
		// gameHeight is half of normalWidth plus 75 dp, and videoHeight is eight ninths of
		// normalWidth plus 85 dp. For example, with normalWidth 1050 these are 525 and about 933,
		// each plus its dp margin.
		editor.putInt("gameHeight", gameHeight);
		editor.putInt("videoHeight", videoHeight);
		// Once this flag is set, later launches return early, so the saved sizes are not
		// recomputed.
		editor.putBoolean("screenInfoSaved", true);
		editor.apply();
	}
}
