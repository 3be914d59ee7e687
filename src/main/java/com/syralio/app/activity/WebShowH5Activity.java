/*
 * Opens a URL passed in the intent in a WebView with JavaScript on and caching off, under a title
 * bar with an optional title. show builds the intent and starts nothing for URLs that
 * DuiBaUtils.isDuiBaUrl accepts. onCreate then runs initView, which finishes at once when the URL
 * is empty, and wires the back image to close the page. The hardware back key steps back through
 * WebView history before finishing, and the WebView is destroyed with the activity.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.StatusBarCompat;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.common.module.duiba.DuiBaUtils;
import com.syralio.app.util.StringUtil;

import org.xutils.view.annotation.ViewInject;

public class WebShowH5Activity extends BaseActivity {
    private final String TAG = WebShowH5Activity.class.getSimpleName();

    private String url;
    private String title;
    private Context mContext = this;
    private WebView mWebView;

    /**
     * Extra keys read back by initView; code that builds the intent by hand must use these same
     * keys.
     */
    public static String INTENT_URL = "webbridgeactivity.url";
    public static String INTENT_TITLE = "TITLE";


    public static void show(Context context, String url) {
        show(context, url, "");
    }

    /**
     * When isDuiBaUrl returns true no activity is started here. CLEAR_TOP removes activities above
     * an existing instance of this page, and NEW_TASK allows non-Activity contexts.
     */
    public static void show(Context context, String url, String title) {
        if (DuiBaUtils.isDuiBaUrl(context, url))
            return;
        Intent intent = new Intent(context, WebShowH5Activity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @ViewInject(R.id.commenttitle)
    protected CommonTitle mCommonTitle;
    @ViewInject(R.id.title_left_iv)
    private ImageView mImageBack;
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_show_h5_web);
        super.onCreate(savedInstanceState);
        initView();
        initViewClickListener();
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The title-bar back image closes the activity directly, without walking WebView
                // history the way the back key does.
                finish();
            }
        });
    }

    public void initView() {

        this.url = getIntent().getStringExtra(INTENT_URL);
        this.title = getIntent().getStringExtra(INTENT_TITLE);
        // The title is applied even when the URL then turns out empty and the page finishes.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        if (StringUtil.isEmpty(url)) {
            finish();
            return;
        }

        mCommonTitle.titleTextView.setTextColor(getResources().getColor(R.color.black));
        mCommonTitle.rightTextView.setTextColor(getResources().getColor(R.color.black));

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));

        mWebView = (WebView) findViewById(R.id.web_bridge_webview);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.loadUrl(url);
        VdsAgent.loadUrl((View) mWebView, url);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initView finished early on an empty URL, since the WebView is only looked up
        // after that check.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Back walks the page history first; only when there is nothing to go back to does it close
     * the activity.
     */
    private void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
