/*
 * Renders an HTML fragment inside a fixed page template with built-in CSS and, optionally, a
 * script that makes images tappable. The chained setters only store values, and show() builds the
 * page, installs an internal WebViewClient once, and loads the markup. That client handles taps on
 * image URLs by opening a full-size viewer over every image in the page. Other URLs are routed to
 * a scheme handler, and an optional outer client can decide whether the WebView navigates.
 * Page-finished events are also passed on to the outer client.
 */
package com.renvitor.base.view.business;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.htmlUtil.HtmlUtil;

import java.util.List;

public class RichTextWebview extends WebView {

    /**
     * Also sets the viewport meta tag that fixes the scale and stops the user from zooming.
     */
    private String mCss = "<meta name=viewport content= initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no /><style type=text/css>" +
            " body {padding:0;margin:0;line-height: 28px;font-size: 17px;}" +
            "img {width:100%;height:auto;padding-top: 5px;padding-bottom: 5px;}" +
            "a {outline:none;-webkit-tap-highlight-color: rgba(0,0,0,0);}" +
            "</style>";
    private String mContent = "";
    /**js点击图片监听*/
    private String mClickImgJs = "<script type=\"text/javascript\">" +
            "    var imgs = window.document.getElementsByTagName(\"img\");" +
            "    for (i in imgs) {" +
            "        var img = imgs[i];" +
            "        if (img.parentNode.nodeName.toLowerCase() != \"a\") {" +
            "            img.onclick = function () {" +
            "                window.location.href = this.src;" +
            "            }" +
            "        }" +
            "    }" +
            "</script>";
    private String mHtml;
    private boolean mImgClickable = true;
    private WebViewClient mWebViewClientInner;
    private WebViewClient mWebViewClientOuter;

    public RichTextWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Replaces the default style block entirely instead of adding to it.
     */
    public RichTextWebview addCss(String css) {
        mCss = css;
        return this;
    }

    /**
     * Must not be null, because show() calls replaceAll on it.
     */
    public RichTextWebview addContent(String content) {
        mContent = content;
        return this;
    }

    public RichTextWebview setImgClickable(boolean imgClickable) {
        mImgClickable = imgClickable;
        return this;
    }

    public RichTextWebview setMyWebViewClient(WebViewClient client) {
        mWebViewClientOuter = client;
        return this;
    }

    /**
     * Newlines in the content become <br>. The click script is added only if images are clickable
     * at the time show() runs.
     */
    public void show() {
        mHtml = "<html><head>" +
                mCss +
                "</head><body>" +
                mContent.replaceAll("\n", "<br>") +
                "</body>" +
                (mImgClickable ? mClickImgJs : "") +
                "</html>";
        setClient();
        loadDataWithBaseURL("", mHtml, "text/html", "UTF-8", null);
        VdsAgent.loadDataWithBaseURL((View) this, "", mHtml, "text/html", "UTF-8", null);
    }

    /**
     * The inner client is created and installed only once. It reads the outer client and
     * mImgClickable when each event arrives, so setting them after show() still takes effect.
     */
    private void setClient() {
        if (mWebViewClientInner != null) {
            return;
        }
        mWebViewClientInner = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (HtmlUtil.getInstance().isImgUrl(url)) {  //如果是图片地址
                    if (mImgClickable) {
                        // Image sources are read from the last HTML built by show(), so the index
                        // matches the order of images in the page.
                        List<String> imgSrcs = HtmlUtil.getInstance().getImgSrcs(mHtml);
                        if (ListUtil.isNotEmpty(imgSrcs)) {
                            int pos = imgSrcs.indexOf(url);
                            // The exact match is tried first, then a match on the percent-decoded
                            // forms, for example "a%20b.png" against "a b.png". The loop stops at
                            // the first hit.
                            for (int i = 0; pos < 0 && i < imgSrcs.size(); i++) {
                                if (Uri.decode(url).equals(Uri.decode(imgSrcs.get(i)))) {
                                    pos = i;
                                }
                            }
                            // Still not found: open the viewer at the first image.
                            pos = Math.max(pos, 0);
                            BigMultiImagesActivity.showOriginImg(
                                    view.getContext(), pos, imgSrcs.toArray(new String[imgSrcs.size()]));
                        }
                        // Returning true stops the WebView from loading the image URL itself.
                        return true;
                    }
                    // With image clicks turned off, returning false lets the WebView load the
                    // image URL as a normal page.
                    return false;
                } else { //如果是url，分发到交由activity处理
                    ARouterIntentUtils.showSchameFilterActivity(url);
                    if (mWebViewClientOuter != null) {
                        // The scheme handler has already been called, so the outer client only
                        // decides whether the WebView also navigates. Without it, navigation is
                        // always stopped.
                        return mWebViewClientOuter.shouldOverrideUrlLoading(view, url);
                    }
                    return true;

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebViewClientOuter != null) {
                    mWebViewClientOuter.onPageFinished(view, url);
                }
            }
        };
        setWebViewClient(mWebViewClientInner);
    }
}
