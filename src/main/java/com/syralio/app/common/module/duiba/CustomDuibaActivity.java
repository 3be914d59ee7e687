/*
 * Adjusts the web page and chrome of BaseDuiBaCreditActivity. After each page finishes loading, a
 * JavaScript URL hides the element with id yd_f_gg. The back button is drawn as a close icon on a
 * transparent background, and a full-width divider is appended to mLinearLayout after the web view
 * is set up. It relies on the base calls setting mWebView, mBackView and mLinearLayout before
 * these overrides use them.
 */
package com.syralio.app.common.module.duiba;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.common.R;

public class CustomDuibaActivity extends BaseDuiBaCreditActivity {
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setWebViewClient replaces any client installed earlier, so page-finished handling for
        // this activity happens here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.loadUrl("javascript:window.local_obj.showSource(document.getElementById('yd_f_gg').style.display='none')");
                VdsAgent.loadUrl((View) mWebView,
                        "javascript:window.local_obj.showSource(document.getElementById('yd_f_gg').style.display='none')");
            }
        });

    }

    /***
     * 返回按钮设置成关闭
     */
    @Override
    protected void initNavigationBar() {
        super.initNavigationBar();
        mBackView.setImageResource(R.drawable.icon_close);
        mBackView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // The divider is 1dp high, converted to pixels with dip2px for the screen density, and
        // spans the full width of mLinearLayout.
        View view = new View(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray_line));
        mLinearLayout.addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtil.dip2px(mContext,1));
    }
}
