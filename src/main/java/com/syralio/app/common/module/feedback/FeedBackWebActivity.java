/*
 * Shows a web feedback page inside a WebView and, for a signed-in user, sends that user's profile
 * and device details along with the first request. initView wires the title bar, initData picks
 * the page and loads it, and initClient then sets the WebView's link handling. For a signed-in
 * user initData builds a form-encoded body of nickname, avatar, encrypted openid, device model,
 * app version, os, network type and a JSON customInfo, and posts it; otherwise the page is loaded
 * with a plain GET. Back navigation walks the WebView's history before closing the screen, and
 * onDestroy releases the WebView.
 */
package com.syralio.app.common.module.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.ocr.sdk.utils.DeviceUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.CommonConfig;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.DESUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;

import java.net.URLEncoder;

/**
 * 意见反馈以及QQ接入远程客服
 */
public class FeedBackWebActivity extends FragmentActivity implements IActivity {

    /**
     * Key passed to DESUtil.encrypt when turning the registered user id into the openid form
     * value.
     */
    private static final String PRIVATE_KEY = "<DES_KEY_PLACEHOLDER>";
    private CommonTitle mCtTitle;
    private WebView mWebView;

    public static void show(final Context context) {
        IntentManager.startActivity(context, FeedBackWebActivity.class);
    }


    @Override
    public int onCreateView() {
        return R.layout.activity_feed_back_web;
    }


    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        // The second left image is a close button that finishes at once, while leftOnClick below
        // goes back through web history first.
        mCtTitle.getLeftImage2().setVisibility(View.VISIBLE);
        mCtTitle.getLeftImage2().setImageResource(R.drawable.icon_title_close_white);
        mCtTitle.getLeftImage2().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mCtTitle.getRightTextView().setText(R.string.kf_phone);
        mCtTitle.getRightTextView().setVisibility(View.VISIBLE);
        mCtTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                back();
            }

            @Override
            public void rightOnClick() {
                // The right text shows the kf_phone string, and tapping it hands off to
                // IntentManager.callService.
                IntentManager.callService(FeedBackWebActivity.this);
            }

            @Override
            public void titleOnClick() {

            }
        });
    }

    @Override
    public void initData() {
        // JavaScript and DOM storage are turned on before any load, so the page has them from its
        // first request.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        String nickname = null;
        String avatar = null;
        String openId = null;
        String clinetInfo = null;
        String clientVersion = null;
        // os is always sent as 1, and netType stays NONE unless an active network is found below.
        String os = "1";
        String netType = "NONE";

        String url;
        // The release flag picks one of two fixed feedback pages, and both branches below use the
        // chosen url.
        if (CommonConfig.isRelease()) {
            url = "https://support.qq.com/product/31684";
        } else {
            url = "https://support.qq.com/product/30102";
        }
        if (UtilImplSet.getUserUtils().hasUserID()) {
            User user = UtilImplSet.getUserUtils().getUser();
            nickname = URLEncoder.encode(user.getUserName());
            avatar = user.getAvatar();
            // If encryption or encoding throws, openId stays null and the body carries the text
            // null as its openid value.
            try {
                openId = URLEncoder.encode(DESUtil.encrypt(user.getRegUserId(), PRIVATE_KEY), "ISO8859-1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            // A null active network leaves NONE. Any type other than mobile or wifi (for example
            // ethernet) also maps to NONE.
            if (mNetworkInfo != null) {
                switch (mNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        netType = "MOBILE";
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netType = "WIFI";
                        break;
                    default:
                        netType = "NONE";
                }
            }

            // String.valueOf turns a null avatar into the text null before encoding, so the encode
            // call never gets null.
            String data = "nickname=" + nickname + "&avatar=" + URLEncoder.encode(String.valueOf(avatar)) +
                    "&openid=" + openId;

            clinetInfo = URLEncoder.encode(Build.MODEL);
            clientVersion = DeviceUtil.getVersionName(this);

            data += "&clientInfo=" + clinetInfo + "&clientVersion=" + URLEncoder.encode(String.valueOf(clientVersion)) +
                    "&os=" + os + "&netType=" + netType +
                    "&customInfo=" + URLEncoder.encode("{\"mobile\":\"" + user.getMobile() + "\",\"stationName\":\"" + user.getStationName()
                    + "\",\"userName\":\"" + user.getUserName() + "\",\"platformOsVersion\":\"" + Build.VERSION.RELEASE + "\",\"userPosition\":\"" + user.getUserPosition() + "\"}");


            // data.getBytes uses the platform default charset, and the WebView posts these bytes
            // as the form body to url.
            mWebView.postUrl(url, data.getBytes());

        } else {
            mWebView.loadUrl(url);
            // This runs only on the signed-out branch, where no user data is sent.
            VdsAgent.loadUrl((View) mWebView, url);
        }

        initClient();
    }

    private void initClient() {

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);

                // Returning false lets the WebView handle a null url itself.
                if (url == null) return false;
                try {
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Every other link is loaded in this same WebView, and returning true stops the
                // default handling so the page is not loaded twice.
                view.loadUrl(url);
                VdsAgent.loadUrl((View) view, url);
                return true;
            }
        };

        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it steps back through web pages rather than
        // closing the screen outright.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // The screen finishes only once the WebView has no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and no other method uses it after this
        // point.
        mWebView.destroy();
    }
}
