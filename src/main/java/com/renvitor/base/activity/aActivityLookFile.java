/*
 * Opens a file link in a WebView. show passes the URL in the Intent. onCreate loads image URLs
 * directly and appends any other URL to a preview prefix from CommonConfig, chosen by host and
 * scheme. Back closes the activity.
 */
package com.renvitor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.CommonConfig;
import com.renvitor.base.R;

public class aActivityLookFile extends BaseActivity {
	
	WebView mWebView;
	
	public static void show(Context context, String url){
		Intent intent = new Intent(context, aActivityLookFile.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_file);
		Bundle extras = getIntent().getExtras();
		// An absent url extra becomes "", which matches no image suffix and so goes to a preview
		// prefix.
		String url = extras.getString("url", "");
		mWebView = (WebView) findViewById(R.id.look_file_webview);
		
		WebSettings settings = mWebView.getSettings();  
		settings.setJavaScriptEnabled(true);  
		settings.setUseWideViewPort(true);  
		settings.setSupportZoom(true);  
		settings.setBuiltInZoomControls(true);  
		settings.setUseWideViewPort(true);  
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The suffix test is case-sensitive and covers only the listed spellings, so "a.png" and
		// "a.PNG" load directly while "a.Png" or "a.gif" go through the preview service.
		if(url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".JPG") || url.endsWith(".JPEG") || url.endsWith(".PNG")){
			mWebView.loadUrl(url);
			VdsAgent.loadUrl((View) mWebView, url);
		} else {
			// 非图片文件通过文件预览服务打开
			String fileUrl;
			if(url.contains("cdn.medfiles.example")){
				if(url.startsWith("https")){
					fileUrl = CommonConfig.FileLookUrlHead_HTTPS_16601 + url;
				} else {
					fileUrl = CommonConfig.FileLookUrlHead_16601 + url;
				}
			} else {
				if(url.startsWith("https")){
					fileUrl = CommonConfig.FileLookUrlHead_HTTPS + url;
				} else {
					fileUrl = CommonConfig.FileLookUrlHead + url;
				}
			}
			mWebView.loadUrl(fileUrl);
			VdsAgent.loadUrl((View) mWebView, fileUrl);
		}
		// Returning false keeps link navigation inside this WebView instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient() {  
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				return false;
			}  
			@Override  
			public void onPageFinished(WebView view, String url) {  
				super.onPageFinished(view, url);  
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. Every other key goes to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
