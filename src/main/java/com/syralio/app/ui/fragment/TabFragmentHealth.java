/*
 * Shows a web page inside a WebView on this tab, or an offline message when there is no network at
 * creation time. The page view and host activity are held in static fields so that the static
 * helpers can answer back-navigation queries. Page loads, page titles and title-bar left clicks
 * all feed the host's back button and title. When the page has no history, the back button is
 * hidden and the stored title is reset.
 */
package com.syralio.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.activity.MainActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.NetWorkUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TabFragmentHealth extends BaseOldFragment {

	private static String titleTxt = "健康";
	/**
	 * Static and rebound by ViewUtils.inject on each onCreateView, so it points at the most
	 * recently injected instance's WebView.
	 */
	@ViewInject(R.id.health_webview)
	private static WebView mWebView;
	private static MainActivity mainActivity;
	
	@ViewInject(R.id.empty_content)
	private static LinearLayout mEmptyLayout;
	@ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once per fragment instance and then reused, but injection still
		// runs every time so the fields are rebound.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_health, container, false);
		}
		ViewUtils.inject(this, mView);
		removeParentView(mView);
		return mView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mEmptyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_network_error));
    	mEmptyTv.setText("网络未连接,请检查网络后再重试");

		String url = "http://mobileapi.app-server.example/h5/health_info_list.html?type_id=0&platform_os=1";
		
		// Network is checked only here: when offline the WebView is never configured or loaded,
		// and the empty layout stays until the fragment is created again.
		if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
			mEmptyLayout.setVisibility(View.VISIBLE);
		}else{
			mEmptyLayout.setVisibility(View.GONE);
			mainActivity = (MainActivity) getActivity();
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebChromeClient(new CustomChromeClient());
			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false keeps every link navigation inside this WebView.
					return false;
				}
				
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// With no back history the list page is showing, so the back button is hidden
					// and the saved title goes back to the default.
					if (!mWebView.canGoBack()) {
						mainActivity.hideLeftButton();
						CommonInfoSP.setString("health_title", "健康");
					}else{
						mainActivity.showLeftButton();
					}
				}
				
			});
			mWebView.loadUrl(url);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Passing true also removes cached files on disk, on every resume.
		mWebView.clearCache(true);
		mainActivity = (MainActivity) getActivity();
		
		mainActivity.setTitleBarListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {
			}

			@Override
			public void onRight2Clicked(View parent, View v) {
			}

			@Override
			public void onLeftClicked(View parent, View v) {
				// At the first page the left click does nothing.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// The WebView is destroyed only if the static field still refers to this instance's view,
		// so a newer instance's WebView survives.
		if (mView != null && mWebView == mView.findViewById(R.id.health_webview)) {
			mWebView.destroy();
			mWebView = null;
			mEmptyLayout = null;
		}
		if (mainActivity == getActivity()) {
			mainActivity = null;
		}
		super.onDestroy();
	}
	
	public static boolean isShowBack(){
		return mWebView != null && mWebView.canGoBack();
	}
	
	/**
	 * Returns false when it consumed the back key by going back one page, and true when the caller
	 * should handle the key. For example, back with history gives goBack and false, while back on
	 * the first page gives true.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event){
		boolean isOpen = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			isOpen = false;
		}
		return isOpen;
	}
	
	public class CustomChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The latest page title is saved under the same key that onPageFinished resets at the
			// root page.
			CommonInfoSP.setString("health_title", title);
			mainActivity.getTitleBar().setTitleText(title); 
		}
	}

}
