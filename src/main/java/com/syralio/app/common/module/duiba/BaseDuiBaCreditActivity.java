/*
 * Base activity for the DuiBa credit mall. It builds a vertical layout in code, with a 48dp
 * navigation bar (back button, page-title text) above a WebView that fills the rest. The page
 * address comes from the "url" extra; if that is empty, an auto-login address is fetched from the
 * server first. Script calls on window.duiba_app run on a background thread and are moved to the
 * UI thread by dispatch, then passed to the static creditsListener, which callers must assign or
 * the calls are dropped. IS_WAKEUP_LOGIN, set elsewhere, makes the next onResume clear the WebView
 * history.
 */
package com.syralio.app.common.module.duiba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;

import retrofit2.Response;

/**
 * 兑吧积分商城页面的基类: 顶部导航栏(返回、标题)加一个 WebView。
 * Intent 参数: "url" 商城地址(为空时先向服务端取免登录地址), "navColor"/"titleColor" 导航栏背景色和标题色。
 * 页面脚本通过 window.duiba_app 回调登录、复制券码、刷新和分享, 交给 creditsListener 处理;
 * window.local_obj.showSource 供子类注入的脚本调用。
 */
public class BaseDuiBaCreditActivity extends Activity {

    /**
     * 商城页要求登录后, 登录成功重新加载了免登录地址时置为 true; 回到页面时清掉之前的浏览历史
     */
    public static boolean IS_WAKEUP_LOGIN = false;

    /**
     * Static, so one listener is shared by every instance of this activity and its subclasses. It
     * stays null until a caller assigns it, and while it is null every page callback is ignored.
     */
    protected static CreditsListener creditsListener;

    protected LinearLayout mLinearLayout;
    protected RelativeLayout mNavigationBar;
    protected ImageView mBackView;
    protected TextView mTitle;
    protected WebView mWebView;

    /**
     * Updated later if the auto-login address is fetched, so it holds the address actually loaded.
     */
    protected String mUrl;
    protected String mNavColor;
    protected String mTitleColor;

    /**
     * 商城页面中的操作回调
     */
    public interface CreditsListener {
        void onShareClick(WebView webView, String title, String desc, String link, String imgUrl);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String currentUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras may be missing. Empty colors fall back in parseColor, and an empty url
        // triggers the server fetch.
        mUrl = getIntent().getStringExtra("url");
        mNavColor = getIntent().getStringExtra("navColor");
        mTitleColor = getIntent().getStringExtra("titleColor");

        mLinearLayout = new LinearLayout(this);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setBackgroundColor(Color.WHITE);
        // The navigation bar is added to the vertical layout before the WebView, so it sits on
        // top. Both must exist before setContentView and before any load.
        initNavigationBar();
        initWebView();
        setContentView(mLinearLayout);

        // Only one load starts here: either the given url directly, or the server lookup, whose
        // callback loads the result.
        if (TextUtils.isEmpty(mUrl)) {
            loadAutoLoginUrl();
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    protected void initNavigationBar() {
        // At density 3.0 this gives 48 * 3.0 + 0.5 = 144.5, truncated to 144 px. The same value is
        // used for the back button's square and the bar height.
        int height = dp2px(48);
        mNavigationBar = new RelativeLayout(this);
        // Falls back to white for a missing or unparseable navColor, and the title falls back to
        // black, so a bad extra never crashes the screen.
        mNavigationBar.setBackgroundColor(parseColor(mNavColor, Color.WHITE));

        mBackView = new ImageView(this);
        mBackView.setScaleType(ImageView.ScaleType.CENTER);
        // The back view has a content description and a click handler but no image is set on it
        // here. Subclasses that want an icon set one on mBackView.
        mBackView.setContentDescription("返回");
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(height, height);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mNavigationBar.addView(mBackView, backParams);

        mTitle = new TextView(this);
        mTitle.setTextColor(parseColor(mTitleColor, Color.BLACK));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        // Centered in the parent, with a wrap-content width, so a long single-line title stays
        // centered and may overlap the back button area.
        mTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mNavigationBar.addView(mTitle, titleParams);

        mLinearLayout.addView(mNavigationBar, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Exposes two script objects. Their methods are public and annotated with
        // JavascriptInterface, which is what makes them callable from the page.
        mWebView.addJavascriptInterface(new DuiBaJsBridge(), "duiba_app");
        mWebView.addJavascriptInterface(new LocalJsObject(), "local_obj");
        // Without a WebViewClient, link navigation would leave the app for an external browser.
        // The default client keeps it inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title the WebView reports replaces the navigation bar text.
                mTitle.setText(title);
            }
        });
        // A height of 0 with weight 1 makes the WebView take all the vertical space left below the
        // 48dp bar.
        mLinearLayout.addView(mWebView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before history is cleared, so one login wake-up clears history once.
        // Because the flag is static, whichever instance resumes first consumes it.
        if (IS_WAKEUP_LOGIN) {
            IS_WAKEUP_LOGIN = false;
            mWebView.clearHistory();
        }
    }

    /**
     * 没有传入地址时, 向服务端取带登录态的兑吧地址再加载
     */
    private void loadAutoLoginUrl() {
        // The first argument is sent as an empty string, and the second is the current time in
        // milliseconds as a string. The callback is created with true as a second argument.
        ApiManager.getInitialize(DuiBaService.class).getDuiBaUrl("", String.valueOf(System.currentTimeMillis()))
                .enqueue(new CustomCallback<BaseDTO<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        String url = response.body().getResult();
                        // The mWebView null check guards against an empty result leaving mUrl
                        // unchanged, and against a reply that arrives after the WebView is gone.
                        if (!TextUtils.isEmpty(url) && mWebView != null) {
                            mUrl = url;
                            mWebView.loadUrl(url);
                        }
                    }

                    // A failed lookup is ignored, which leaves the WebView blank with no retry.
                    @Override
                    public void onFail(String code) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroying the WebView before super.onDestroy releases its resources while the
            // activity still exists. The later null checks only guard against mWebView being null.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 48dp at density
        // 2.75 is 132.0 + 0.5, which casts to 132.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int parseColor(String color, int defaultColor) {
        try {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read. That
            // exception, or an empty or null input, yields the default color.
            return TextUtils.isEmpty(color) ? defaultColor : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * 在主线程把页面回调交给 creditsListener; 没有监听者时忽略
     */
    private void dispatch(final ListenerCall call) {
        // JavascriptInterface methods are called on a WebView background thread. Posting to the UI
        // thread lets listeners touch the WebView and other views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, so a listener cleared in
                // between is not called.
                if (creditsListener != null && mWebView != null) {
                    call.call(creditsListener);
                }
            }
        });
    }

    /**
     * Lets each bridge method describe only which listener method to call, while dispatch handles
     * threading and the null checks.
     */
    private interface ListenerCall {
        void call(CreditsListener listener);
    }

    /**
     * 页面脚本对象 window.duiba_app
     */
    private class DuiBaJsBridge {
        @JavascriptInterface
        public void login() {
            dispatch(new ListenerCall() {
                @Override
                public void call(CreditsListener listener) {
                    // getUrl is read inside the posted call, on the UI thread, and gives the page
                    // address at the moment of dispatch.
                    listener.onLoginClick(mWebView, mWebView.getUrl());
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            dispatch(new ListenerCall() {
                @Override
                public void call(CreditsListener listener) {
                    listener.onCopyCode(mWebView, code);
                }
            });
        }

        @JavascriptInterface
        public void localRefresh() {
            dispatch(new ListenerCall() {
                @Override
                public void call(CreditsListener listener) {
                    listener.onLocalRefresh(mWebView, mWebView.getUrl());
                }
            });
        }

        @JavascriptInterface
        public void share(final String title, final String desc, final String link, final String imgUrl) {
            dispatch(new ListenerCall() {
                @Override
                public void call(CreditsListener listener) {
                    listener.onShareClick(mWebView, title, desc, link, imgUrl);
                }
            });
        }
    }

    /**
     * 页面脚本对象 window.local_obj; 子类注入的脚本借它执行表达式, 取回的内容不使用
     */
    private static class LocalJsObject {
        /**
         * An empty body: whatever a script passes in is received and dropped.
         */
        @JavascriptInterface
        public void showSource(String source) {
        }
    }
}
