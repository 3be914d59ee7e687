/*
 * Hosts a WebView that loads a URL passed in the launch intent and exposes a JavaScript bridge
 * named HostApp, backed by HostJsScope, to the page. Each static show method checks network
 * availability first, then either opens NetworkErrorActivity or starts this activity with the URL
 * plus an optional title or push type as extras. onCreate reads those extras and registers the
 * activity as a login watcher until onDestroy. It then sets up the title bar and the WebView.
 * Links on the starting URL's host stay in the WebView and other links go to an ACTION_VIEW
 * intent. Login updates are passed to a LoginListener that other code sets, and the title can come
 * from the push type, the intent title, the page title or a setH5Title prompt.
 */
package com.syralio.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syralio.app.R;
import com.syralio.app.bean.H5Result;
import com.syralio.app.bean.Pushinfo;
import com.syralio.app.bean.User;
import com.syralio.app.net.webviewbridge.HostJsScope;
import com.syralio.app.net.webviewbridge.InjectedChromeClient;
import com.syralio.app.net.webviewbridge.LoginListener;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.LoginWatchedImp;
import com.syralio.app.user.LoginWatcher;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.NetWorkUtil;
import com.syralio.app.utils.StringUtil;

/**
 * 功能描述:webbridge activity
 */

public class WebBridgeActivity extends BaseActivity implements LoginWatcher {

	private static String TAG = WebBridgeActivity.class.getSimpleName();
	private static String INTENT_TITLE = "TITLE";
	private static String INTENT_PUSH_TYPE = "queue_call";
	/**
	 * Extra key for the page address; onCreate finishes at once when this extra is empty.
	 */
	private static String INTENT_URL = "webbridgeactivity.url";
	private WebView wv;
	private CommonTitle mTitleBar;
	private String mPushType;
	private String mTitleText;
	private String url;

	/**
	 * param 显示activity
	 * 
	 * @param context
	 * @param url
	 *            显示在webview上的url地址
	 */
	public static void show(Context context, String url) {
		// The network check runs before any intent is built, so when offline only
		// NetworkErrorActivity is shown.
		if (!NetWorkUtil.isNetworkAvailable(context)) {
			NetworkErrorActivity.show(context);
			return;
		}

		Intent intent = new Intent(context, WebBridgeActivity.class);
		intent.putExtra(INTENT_URL, url);
		context.startActivity(intent);
	}

	public static void showForPush(Context context, Pushinfo pushInfo) {
		if (!NetWorkUtil.isNetworkAvailable(context)) {
			NetworkErrorActivity.show(context);
			return;
		}

		Intent intent = new Intent(context, WebBridgeActivity.class);
		// NEW_TASK lets this start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(INTENT_PUSH_TYPE, pushInfo.getType()); // 推送类型
		// pushInfo and its type must be non-null; type "4" loads the page field, and every other
		// type loads the url field.
		if (pushInfo.getType().equals("4")) {
			intent.putExtra(INTENT_URL, pushInfo.getPage());
		} else {
			intent.putExtra(INTENT_URL, pushInfo.getUrl());
		}
		context.startActivity(intent);
	}

	/**
	 * 
	 * @param context
	 * @param url
	 *            显示的url地址
	 * @param title
	 *            activity 的标题
	 */
	public static void showWithTitle(Context context, String url, String title) {
		// Delegates with request code 0.
		showWithTitle(context, url, title, 0);
	}
	
	public static void showWithTitle(Context context, String url, String title, int requestCode) {
		if (!NetWorkUtil.isNetworkAvailable(context)) {
			NetworkErrorActivity.show(context);
			return;
		}

		// The context is cast to Activity for startActivityForResult, so passing any other kind of
		// Context throws ClassCastException.
		Intent intent = new Intent(context, WebBridgeActivity.class);
		intent.putExtra(INTENT_URL, url);
		intent.putExtra(INTENT_TITLE, title);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// When the URL is empty, finish returns before addWatcher runs, so no watcher is
		// registered for that instance.
		this.url = getIntent().getStringExtra(INTENT_URL);
		if (StringUtil.isEmpty(url)) {
			finish();
			return;
		}
		Log.d(INTENT_URL, url);
		LoginWatchedImp.getInstance().addWatcher(this);
		setContentView(R.layout.activity_web_bridge);
		// Must follow setContentView, because updateTitlebar looks up the title bar view.
		updateTitlebar();
		wv = (WebView) findViewById(R.id.web_bridge_webview);
		WebSettings ws = wv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		// Cached content is used whenever present, and the network is used only when nothing is
		// cached.
		ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 支持缓存
		ws.setAppCacheEnabled(true);
		ws.setDomStorageEnabled(true);
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only hosts are compared: a link whose host equals the starting URL's host loads
				// here, and a link to any other host is sent out.
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebBridgeActivity.this.url).getHost())) {
					view.loadUrl(url);// 同一站点的网页在当前的webview中跳转
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));// 其他站点交给系统浏览器，不带 HostApp 接口
					} catch (ActivityNotFoundException e) {
						// With no app to handle the link, the error is only logged and the current
						// page stays.
						e.printStackTrace();
					}
				}
				// Returning true in both branches stops the WebView from also loading the URL
				// itself.
				return true;
			}
		});
		// Page scripts reach HostJsScope through the name HostApp.
		wv.setWebChromeClient(new CustomChromeClient("HostApp",
				HostJsScope.class));
		wv.loadUrl(url);
	}

	/**
	 * Called by update when a non-null user arrives; while it is null, login updates only step the
	 * WebView back.
	 */
	private LoginListener loginListener;

	public LoginListener getLoginListener() {
		return loginListener;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public class CustomChromeClient extends InjectedChromeClient {

		public CustomChromeClient(String injectedName, Class<?> injectedCls) {
			super(injectedName, injectedCls);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Log.d(TAG, "onJsAlert");
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Log.d(TAG, "onProgressChanged");
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			Log.d(TAG, "onJsPrompt");
			// A prompt message containing setH5Title is parsed as an H5Result JSON, and its first
			// argument becomes the title; the prompt is still passed on to the injected client.
			if (StringUtil.isNotEmpty(message) && message.contains("setH5Title")) {
				H5Result ret = JsonTools.getObject(message, H5Result.class);
				if (ret.getArgs() != null && !ret.getArgs().isEmpty()) {
					mTitleBar.setTitleText((CharSequence) ret.getArgs().get(0));
				}
			}
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Every page title that arrives replaces the title set from the intent extras.
			mTitleBar.setTitleText(title);
		}

	}

	/**
	 * 监听回退键返回上一网页，而不是退出当前Activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back steps through WebView history first, and only when no history is left does the
		// default back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv != null && wv.canGoBack()) {
			wv.goBack(); // goBack()表示返回WebView的上一页面
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginWatchedImp.getInstance().removeWatcher(this);
	}

	@Override
	public void update(User user) {
		// With a user and a listener the user is forwarded; on a null user, or with no listener
		// set, the WebView goes back one page if it can.
		if (user != null && loginListener != null) {
			loginListener.call(user);
		} else {
			if (wv.canGoBack()) {
				wv.goBack();
			}
		}
	}

	@Override
	public void updateTitlebar() {
		mTitleBar = (CommonTitle) findViewById(R.id.web_activity_titlebar);
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View topview, View view) {

			}

			@Override
			public void onRight2Clicked(View topview, View view) {
				
			}

			@Override
			public void onLeftClicked(View topview, View view) {
				finish();
			}
		});
		mPushType = getIntent().getStringExtra(INTENT_PUSH_TYPE);
		mTitleText = getIntent().getStringExtra(INTENT_TITLE);

		// The push type takes precedence over the title extra, and a push type matching none of
		// the three constants leaves the title unset.
		if (!StringUtil.isEmpty(mPushType)) {
			if (mPushType.equals(Pushinfo.TYPE1)) {
				mTitleBar.setTitleText("排队叫号");
			} else if (mPushType.equals(Pushinfo.TYPE2)) {
				mTitleBar.setTitleText("取报告单");
			} else if (mPushType.equals(Pushinfo.TYPE3)) {
				mTitleBar.setTitleText("费用清单");
			}

		} else if (StringUtil.isNotEmpty(mTitleText)) {
			mTitleBar.setTitleText(mTitleText);
		}

	}

}
