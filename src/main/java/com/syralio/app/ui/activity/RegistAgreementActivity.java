/*
 * Fills the page with a WebView built in code, which loads the registration agreement address from
 * ApiConstants, and gives the page its title.
 */
package com.syralio.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.syralio.app.api.ApiConstants;

/**
 * 注册协议
 */
public class RegistAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(ApiConstants.REGISTER_ROLE_URL);
        updateTitlebar();
    }

    @Override
    public void updateTitlebar() {
        setTitle("注册协议");
    }
}
