/*
 * Same-named subclass that only passes the WebView, injected name and index to the bridge
 * callback's constructor.
 */
package com.syralio.app.webview;

import android.webkit.WebView;

/**
 * 网页调用本地方法时传入的回调函数，见 {@link com.syralio.app.net.webviewbridge.JsCallback}
 */
public class JsCallback extends com.syralio.app.net.webviewbridge.JsCallback {
    public JsCallback(WebView view, String injectedName, int index) {
        super(view, injectedName, index);
    }
}
