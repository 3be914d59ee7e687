/*
 * Shares a title, text, image and link to one social platform through a share library and reports
 * the outcome with toasts. Each share method fills defaults, builds a ShareAction for its platform
 * constant and attaches the single umShareListener. The listener's callbacks show toasts on the
 * Context given to the constructor. The last built image is kept in a field that every share call
 * overwrites.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syralio.app.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * Read only by the listener's toasts, so it must stay valid until a share callback fires.
     */
    Context mContext;
    private final  String TAG="ShareUtils";
    UMImage image = null;
    String url = null;
    public ShareUtils(Context context){
        mContext=context;
        url = "http://www.umeng.com";
    }

    public void shareSina( Activity activity,String title, String content, String imgUrl, String url) {
        // A missing image URL falls back to the launcher icon, so every share carries an image.
        if (!StringUtil.isNull(imgUrl)){
            image=new UMImage(activity, imgUrl);
        }else{
            image = new UMImage(activity, R.drawable.ic_launcher);
        }
        // A blank title or content is replaced by one fixed default text; the url sent is the
        // parameter, which shadows the field.
        title = StringUtil.isNull(title) ? "示例应用": title;
        content = StringUtil.isNull(content) ? "示例应用": content;
        // share() returns at once; the outcome arrives later through umShareListener.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url)
                .share();
    }

    public void shareWX( Activity activity,String title, String content, String imgUrl, String url) {
        if (!StringUtil.isNull(imgUrl)){
            image=new UMImage(activity, imgUrl);
        }else{
            image = new UMImage(activity, R.drawable.ic_launcher);
        }
        title = StringUtil.isNull(title) ? "示例应用": title;
        content = StringUtil.isNull(content) ? "示例应用": content;
        // Identical to shareSina apart from the platform constant.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url)
                .share();
    }

    public void shareWXCircle( Activity activity,String title, String content, String imgUrl, String url) {
        if (!StringUtil.isNull(imgUrl)){
            image=new UMImage(activity, imgUrl);
        }else{
            image = new UMImage(activity, R.drawable.ic_launcher);
        }
        title = StringUtil.isNull(title) ? "示例应用": title;
        content = StringUtil.isNull(content) ? "示例应用": content;
        // Identical to shareSina apart from the platform constant.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url)
                .share();
    }

    public void shareQQ( Activity activity,String title, String content, String imgUrl, String url) {
        if (!StringUtil.isNull(imgUrl)){
            image=new UMImage(activity, imgUrl);
        }else{
            image = new UMImage(activity, R.drawable.ic_launcher);
        }
        title = StringUtil.isNull(title) ? "示例应用": title;
        content = StringUtil.isNull(content) ? "示例应用": content;
        // Identical to shareSina apart from the platform constant.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(image)
                .withTargetUrl(url)
                .share();
    }

    /**
     * Created as a field initializer, before the constructor body runs; it only touches mContext
     * when a callback fires.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);

            // The favorite platform is matched by enum name, and its success toast reports a save
            // rather than a share.
            if (platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mContext,platform + " 收藏成功啦",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when one is given.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };
}
