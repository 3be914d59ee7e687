/*
 * Holds a WebView weakly, together with the bridge name and a queue index. apply turns its
 * arguments into a javascript: call of the matching page function and loads it on the view's
 * thread.
 */
package com.syralio.app.net.webviewbridge;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 网页调用本地方法时传入的回调函数；apply 把参数传回网页中对应的函数
 */
public class JsCallback {
    /**
     * Weak, so a stored callback does not keep the WebView alive; apply fails once the view has
     * been collected.
     */
    private final WeakReference<WebView> mWebViewRef;
    private final String mInjectedName;
    private final int mIndex;

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }

    public JsCallback(WebView view, String injectedName, int index) {
        mWebViewRef = new WeakReference<WebView>(view);
        mInjectedName = injectedName;
        mIndex = index;
    }

    public void apply(Object... args) throws JsCallbackException {
        final WebView view = mWebViewRef.get();
        if (view == null) {
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }
        // For name X, index 0 and args ("hi", 2) this builds javascript:X.callback(0,"hi",2);.
        StringBuilder sb = new StringBuilder("javascript:").append(mInjectedName).append(".callback(").append(mIndex);
        for (Object arg : args) {
            sb.append(',').append(toJsValue(arg));
        }
        sb.append(");");
        final String js = sb.toString();
        // loadUrl must run on the view's thread, so it is posted there.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(js);
            }
        });
    }

    private static String toJsValue(Object arg) {
        if (arg == null) {
            return "null";
        } else if (arg instanceof String) {
            // quote escapes the string as a JS literal; other values use toString, so a JSONObject
            // becomes an object literal.
            return JSONObject.quote((String) arg);
        }
        return arg.toString();
    }
}
