/*
 * Shares through the Umeng share SDK. Each public method picks a platform and passes its arguments
 * either to shareLink (title, text, picture, target address) or to shareImage (a bitmap alone).
 * Both resolve an activity with activityOf, which prefers the context passed to the call over the
 * one given to the constructor. The caller's listener is set as the ShareAction callback, so it
 * hears the outcome.
 */
package com.renvitor.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvitor.base.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享: a link (title, text, picture, address) or a picture alone to QQ, WeChat, WeChat moments
 * or Weibo through the share SDK; the listener hears how it went. Without a picture address the
 * app icon is shared.
 */
public class ShareUtils {

    /**
     * Fallback context, used only when a share call is given a null context.
     */
    private final Context mContext;

    public ShareUtils(Context context) {
        mContext = context;
    }

    /**
     * The four link methods differ only in the SHARE_MEDIA constant they pass.
     */
    public void shareQQ(Context context, String title, String content, String imgUrl, String url, UMShareListener listener) {
        shareLink(context, SHARE_MEDIA.QQ, title, content, imgUrl, url, listener);
    }

    public void shareWX(Context context, String title, String content, String imgUrl, String url, UMShareListener listener) {
        shareLink(context, SHARE_MEDIA.WEIXIN, title, content, imgUrl, url, listener);
    }

    public void shareWXCircle(Context context, String title, String content, String imgUrl, String url, UMShareListener listener) {
        shareLink(context, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, imgUrl, url, listener);
    }

    public void shareSina(Context context, String title, String content, String imgUrl, String url, UMShareListener listener) {
        shareLink(context, SHARE_MEDIA.SINA, title, content, imgUrl, url, listener);
    }

    /**
     * The bitmap overloads share a picture alone, with no title, text or target address.
     */
    public void shareQQ(Context context, Bitmap bitmap, UMShareListener listener) {
        shareImage(context, SHARE_MEDIA.QQ, bitmap, listener);
    }

    public void shareWX(Context context, Bitmap bitmap, UMShareListener listener) {
        shareImage(context, SHARE_MEDIA.WEIXIN, bitmap, listener);
    }

    public void shareWXCircle(Context context, Bitmap bitmap, UMShareListener listener) {
        shareImage(context, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap, listener);
    }

    public void shareSina(Context context, Bitmap bitmap, UMShareListener listener) {
        shareImage(context, SHARE_MEDIA.SINA, bitmap, listener);
    }

    /**
     * Returns the context only when it is an Activity; an application or service context yields
     * null, which is then passed to ShareAction and UMImage as is.
     */
    private Activity activityOf(Context context) {
        Context c = context != null ? context : mContext;
        return c instanceof Activity ? (Activity) c : null;
    }

    private void shareLink(Context context, SHARE_MEDIA platform, String title, String content, String imgUrl,
                           String url, UMShareListener listener) {
        Activity activity = activityOf(context);
        // A null or empty picture address shares the launcher icon resource instead of a remote
        // picture.
        UMImage image = TextUtils.isEmpty(imgUrl)
                ? new UMImage(activity, R.drawable.ic_launcher) : new UMImage(activity, imgUrl);
        // withTargetUrl makes this a link share, and the title, text and picture describe that
        // address.
        new ShareAction(activity).setPlatform(platform).setCallback(listener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url)
                .share();
    }

    private void shareImage(Context context, SHARE_MEDIA platform, Bitmap bitmap, UMShareListener listener) {
        Activity activity = activityOf(context);
        // Only the bitmap is attached as media.
        new ShareAction(activity).setPlatform(platform).setCallback(listener)
                .withMedia(new UMImage(activity, bitmap))
                .share();
    }
}
