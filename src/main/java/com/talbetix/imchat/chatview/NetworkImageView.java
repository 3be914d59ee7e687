/*
 * Loads images into an ImageView subclass for chat screens, mostly through Glide: plain URLs with
 * a default and an optional error drawable, rounded avatars, and chat images whose requests carry
 * a Cookie header built from the app name and the current user id. Chat images can first resize
 * the view's layout params to fit a 200dp box while keeping the aspect ratio
 * (setChatLayoutParams), then load. The local-file variant decodes with BitmapFactory instead of
 * Glide. The two drawable-id fields are read only by setImgUrl, and the static helpers apply the
 * same cookie-header request to any ImageView.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.manager.IMChatManger;

import java.util.HashMap;
import java.util.Map;

public class NetworkImageView extends ImageView {

    /**
     * Drawable shown right away by setImgUrl before the network image arrives; setting it to 0
     * skips the placeholder step.
     */
    private int mDefaultSrcId = R.drawable.icon_default;
    /**
     * 0 means no error drawable is given to Glide, so a failed load leaves whatever was last set.
     */
    private int mErrSrcId = 0;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置默认图片ID
     */
    public void setDefaultImgId(int defaultImgId) {
        mDefaultSrcId = defaultImgId;
    }

    /**
     * 设置错误图片ID
     */
    public void setErrorImgId(int errorImgId) {
        mErrSrcId = errorImgId;

    }

    public void setImgUrl(String imgUrl) {

        // The default is set synchronously so a recycled view never keeps showing its previous
        // image while Glide loads.
        if (mDefaultSrcId != 0) {
            setImageResource(mDefaultSrcId);
        }

        if (mErrSrcId == 0) {
            Glide.with(getContext()).load(imgUrl).fitCenter().into(this);
        } else {
            Glide.with(getContext()).load(imgUrl).fitCenter().error(mErrSrcId).into(this);
        }

    }
    /**
     * Uses GlideRoundTransform's one-argument constructor, so the corner radius is whatever that
     * class defaults to.
     */
    public void setAvatar(String url) {
        Glide.with(getContext()).load(url).transform(new GlideRoundTransform(getContext())).into(this);
    }

    /**
     * Builds an avatar request URL from the width, height and user name as query parameters, then
     * loads it rounded with the given radius; name must not be null because it is checked with
     * contains.
     */
    public void setAvatarResuces(String name, int radius, int width,int height) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://avatar.example/Base-Module/Annex/Avatar?");
        urlBuilder.append("width");
        urlBuilder.append("=");
        urlBuilder.append(width);
        urlBuilder.append("&height=");
        urlBuilder.append(height);
        urlBuilder.append("&companyCode=");
        urlBuilder.append("examplecorp");
        urlBuilder.append("&userName=");
        urlBuilder.append(name);
        RequestManager requestManager = Glide.with(getContext());
        GlideRoundTransform roundTransform = new GlideRoundTransform(getContext(),radius);
        // Names containing "@SuperGroup" fall back to the group icon on error, all others to the
        // single-user icon.
        if(name.contains("@SuperGroup")) {
            requestManager.load(urlBuilder.toString()).transform(roundTransform).error(R.drawable.icon_group_default).into(this);
        }else {
            requestManager.load(urlBuilder.toString()).transform(roundTransform).error(R.drawable.icon_default).into(this);
        }
    }

    /**
     * Resizes first so the view already has its final size when Glide measures the target.
     */
    public void setChatImage(String imgUrl,int width, int height) {
        setChatLayoutParams(width,height);
        setChatImage(imgUrl);
    }

    /**
     * Fits width x height inside a square of 200dp per side, preserving aspect ratio and scaling
     * small images up. Example at 400px for 200dp: an 800x400 image gives w1=800 capped to 400 and
     * height 400*400/800=200, so 400x200; a 100x50 image gives the same 400x200.
     */
    private void setChatLayoutParams(int width, int height) {
        int maxWidth = TTDensityUtil.dip2px(getContext(),200);
        int maxHeight = TTDensityUtil.dip2px(getContext(),200);
        // Clamping width to 1 keeps the height formula from dividing by zero.
        if(width <=0) {
            width = 1;
        }
        int w1 = width * maxHeight / height;
        int imageWidth = w1>maxWidth?maxWidth:w1;
        int imageHeight1 = height * maxWidth / width;
        int imageHeight = imageHeight1>maxHeight?maxHeight:imageHeight1;
        // Reuses the existing params object, so the view must already have layout params (for
        // example from being inflated into a parent).
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        setLayoutParams(layoutParams);
    }

    public void setChatImage(String imgUrl) {
        setChatImage(imgUrl,null);
    }
    /**
     * With a null target Glide draws into this view; otherwise the bitmap is only forwarded to the
     * caller's target and this view is left untouched.
     */
    public void setChatImage(String imgUrl, final SimpleTarget<Bitmap> target) {
        // The user id is captured once per call, while the app name is read again each time Glide
        // asks for headers.
        final String username = IMUtil.getInstance().getUid();
        // Subclassing GlideUrl lets the request send a Cookie header of the form
        // AppName=<app>;UserName=<uid>.
        GlideUrl glideUrl = new GlideUrl(imgUrl) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                StringBuilder builder = new StringBuilder();
                builder.append("AppName=").append(IMUtil.getInstance().getAppName());
                builder.append(";");
                builder.append("UserName").append("=").append(username);
                headers.put("Cookie",
                        builder.toString());
                return headers;
            }
        };
        // Placeholder and error share the same background id from IMChatManger's default
        // resources.
        BitmapRequestBuilder requestBuilder = Glide.with(getContext()).load(glideUrl).asBitmap()
                .placeholder(IMChatManger.getInstance().getImDefaultRes().getImgBgId())
                .error(IMChatManger.getInstance().getImDefaultRes().getImgBgId());
        if(target == null){
            requestBuilder.into(this);
        }else {
            // A fresh SimpleTarget wrapper is handed to Glide, which then owns that wrapper rather
            // than the caller's target.
            requestBuilder.into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if(target!=null) {
                                target.onResourceReady(bitmap, glideAnimation);
                            }

                        }
                    });
        }

    }

    /**
     * Reads only the file's bounds first (inJustDecodeBounds makes decodeFile fill
     * outWidth/outHeight without allocating pixels).
     */
    public void setChatLocalImage(String imgUrl,int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imgUrl,options);
        if(options.outWidth<1||options.outHeight<1) {
            boolean flag = true;
            int i=0;
            // retry reading the bounds until they are available, at most a few times
            while (flag) {
                BitmapFactory.decodeFile(imgUrl,options);
                if(options.outWidth>0&&options.outHeight>0) {
                    flag = false;
                }
                if(i>10) {
                    flag = false;
                }
                i++;
            }
        }
        // Sizing uses the width and height passed in, then the full bitmap is decoded
        // synchronously on the calling thread.
        setChatLayoutParams(width,height);
        setLocalImage(imgUrl);
    }

    /**
     * BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null clears
     * the image.
     */
    public void setLocalImage(String fileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        setImageBitmap(bitmap);
    }

    /**
     * Static form of the cookie-header load for any ImageView, adding a GlideRoundTransform built
     * with the context and errorResId.
     */
    public static void setChatImageWithHeader(String imageUrl, final ImageView imgView,final int errorResId) {
        final String username = IMUtil.getInstance().getUid();
        GlideUrl glideUrl = new GlideUrl(imageUrl) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                StringBuilder builder = new StringBuilder();
                builder.append("AppName=").append(IMUtil.getInstance().getAppName());
                builder.append(";");
                builder.append("UserName").append("=").append(username);
                headers.put("Cookie",
                        builder.toString());
                return headers;
            }
        };
        Glide.with(imgView.getContext()).load(glideUrl).asBitmap().transform(new GlideRoundTransform(imgView.getContext(),errorResId))
                .placeholder(IMChatManger.getInstance().getImDefaultRes().getImgBgId()).error(IMChatManger.getInstance().getImDefaultRes().getImgBgId())
                .into(imgView);
    }
    /**
     * Passes 0 as the third argument.
     */
    public static void setChatImageWithHeader(String imageUrl, final ImageView imgView) {
        setChatImageWithHeader(imageUrl,imgView,0);
    }
}
