/*
 * Each with() call returns a fresh instance whose chained setters collect options; into() then
 * turns them into one Glide request. into() acts only on ImageView targets. requestManager picks
 * the Glide scope from the host. It returns null for a fragment with no activity, or for a
 * finishing or destroyed activity, and then nothing loads.
 */
package com.garlevel.app.imageloader.loader;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talbetix.imchat.chatview.CircleTransform;
import com.talbetix.imchat.chatview.GlideRoundTransform;

/**
 * 图片加载（基于 Glide）：ImageLoader.with(ctx).url(u).placeHolder(id).asCircle().into(imageView)。
 * with 接受 Context、Activity、support Fragment 或 View。
 */
public class ImageLoader {
    private final Object mHost;
    private String mUrl;
    /**
     * 0 means unset for both resource fields, so a resource id of 0 cannot be requested.
     */
    private int mPlaceHolder;
    private int mError;
    private boolean mCircle;
    private int mRoundCornerDp;

    private ImageLoader(Object host) {
        mHost = host;
    }

    public static ImageLoader with(Object host) {
        return new ImageLoader(host);
    }

    public ImageLoader url(String url) {
        mUrl = url;
        return this;
    }

    public ImageLoader placeHolder(int resId) {
        mPlaceHolder = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        mError = resId;
        return this;
    }

    public ImageLoader asCircle() {
        mCircle = true;
        return this;
    }

    /**
     * 圆角矩形，半径单位 dp
     */
    public ImageLoader rectRoundCorner(int radiusDp) {
        mRoundCornerDp = radiusDp;
        return this;
    }

    public void into(Object target) {
        if (!(target instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) target;
        Context context = imageView.getContext();
        RequestManager manager = requestManager(imageView);
        if (manager == null) {
            return;
        }
        DrawableRequestBuilder<String> request = manager.load(mUrl);
        if (mPlaceHolder != 0) {
            request = request.placeholder(mPlaceHolder);
        }
        // When no error image is set, the placeholder also serves as the error image. If both are
        // 0, Glide's defaults apply.
        int error = mError != 0 ? mError : mPlaceHolder;
        if (error != 0) {
            request = request.error(error);
        }
        // A circle overrides a rounded corner: with both set, only the circle transform runs. A
        // radius of 0 or less means no rounding.
        if (mCircle) {
            request = request.bitmapTransform(new CircleTransform(context));
        } else if (mRoundCornerDp > 0) {
            request = request.bitmapTransform(new GlideRoundTransform(context, mRoundCornerDp));
        }
        request.into(imageView);
    }

    /**
     * 已销毁的 Activity 不再加载
     */
    private RequestManager requestManager(ImageView imageView) {
        Object host = mHost;
        // A support Fragment not attached to an activity yields null, so into() does nothing.
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (fragment.getActivity() == null) {
                return null;
            }
            return Glide.with(fragment);
        }
        // A View host is replaced by its Context, which then goes through the Activity checks
        // below.
        if (host instanceof View) {
            host = ((View) host).getContext();
        }
        if (host instanceof Activity && (((Activity) host).isFinishing() || ((Activity) host).isDestroyed())) {
            return null;
        }
        // FragmentActivity is tested before Activity so that Glide.with picks the FragmentActivity
        // overload.
        if (host instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) host);
        }
        if (host instanceof Activity) {
            return Glide.with((Activity) host);
        }
        if (host instanceof Context) {
            return Glide.with((Context) host);
        }
        // Hosts of any other type fall back to the target ImageView's context.
        return Glide.with(imageView.getContext());
    }
}
