/*
 * Shows a web page in a WebView, chosen from the launching intent's extras: a bundled local asset,
 * a fixed clinical reference site, a caller-supplied URL or a default help page. getBundleData
 * must run before initView because initView branches on the flags and url it sets. Each page load
 * is also reported to the analytics agent right after the WebView call. The back key walks the
 * WebView's history before closing the screen.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.util.StringUtil;

import org.xutils.view.annotation.ViewInject;

public class HeZhuShouActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;

    /**
     * Looked up by id in initView rather than injected, and released in onDestroy.
     */
    private WebView mWebView;
    private final String TAG = "WebBridgeActivity";
    private Context mContext = this;
    /**
     * Stays empty when no "h5Url" extra is passed; initView then loads the default help page.
     */
    private String url="";
    /**
     * When true, the bundled local page wins over every other option, including bmj and a given
     * URL.
     */
    private boolean loadLocalFlag=false;
    /**
     * Checked only when loadLocalFlag is false. Its branch also replaces any title set from the
     * extras.
     */
    private boolean mBMJFlag=false;
    @ViewInject(R.id.v_line)
    private View mLine;
    @ViewInject(R.id.commenttitle)
    private CommonTitle mCommonTitle;
    @ViewInject(R.id.title_tv)
    private TextView mTextTitle;
    @ViewInject(R.id.right_iv)
    private ImageView mRightIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_he_zhushou);
        super.onCreate(savedInstanceState);
        getBundleData();
        initView();
        initViewClickListener();
    }

    private void getBundleData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("h5Url")) {
            url = bundle.getString("h5Url", "");
        }

        if(bundle != null && bundle.containsKey("loadLocal")) {
            loadLocalFlag = bundle.getBoolean("loadLocal");
        }
        if(bundle != null && bundle.containsKey("bmj")) {
            mBMJFlag = bundle.getBoolean("bmj");
        }

        // The title extra is applied here, before initView, so the bmj branch can overwrite it
        // afterwards.
        if(bundle != null && bundle.containsKey("title")) {
            mTextTitle.setText(bundle.getString("title"));
        }
    }

    public void initView() {
        mWebView = (WebView) findViewById(R.id.web_bridge_webview);
        // This points mTitleTv at the same title_tv view that mTextTitle is injected with.
        mTitleTv = (TextView) findViewById(R.id.title_tv);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow every link itself instead of passing it
                // to another app.
                return false;
            }
        });

        if(loadLocalFlag){
            mWebView.loadUrl("file:///android_asset/regist_agreement.html");
            VdsAgent.loadUrl((View) mWebView, "file:///android_asset/regist_agreement.html");
            // The local page also switches the title bar to a light style with a visible divider
            // line.
            mCommonTitle.getLeftImageView().setImageResource(R.drawable.icon_back_gray);
            mCommonTitle.setTitleTextColor(ContextCompat.getColor(this,R.color.rgb_41_47_67));
            mCommonTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            mLine.setVisibility(View.VISIBLE);
        } else if(mBMJFlag){
            mTextTitle.setText("BMJ最佳临床实践");
            mWebView.loadUrl("http://china.bestpractice.bmj.com/best-practice/welcome.html");
            VdsAgent.loadUrl((View) mWebView, "http://china.bestpractice.bmj.com/best-practice/welcome.html");
        }
        else{
            if(StringUtil.isEmpty(url)){
                mWebView.loadUrl("http://static.helpdesk.example/doctor/xiaohe24/question.html");
                VdsAgent.loadUrl((View) mWebView, "http://static.helpdesk.example/doctor/xiaohe24/question.html");
            }else{
                mWebView.loadUrl(url);
                VdsAgent.loadUrl((View) mWebView, url);
            }
            
        }

        // The right-hand title icon is hidden in every branch but keeps its space, since INVISIBLE
        // is used rather than GONE.
        mRightIv.setVisibility(View.INVISIBLE);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // The analytics agent is told of the new intent before the base class handles it.
        VdsAgent.onNewIntent(this,intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() releases the WebView.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }

    }

    /**
     * Goes back one page in the WebView's history if there is one; otherwise it closes the
     * activity.
     */
    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
