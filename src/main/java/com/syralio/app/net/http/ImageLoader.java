/*
 * Loads a URL into an ImageView with Glide, tied to the view's context, through one shared
 * instance.
 */
package com.syralio.app.net.http;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 网络图片加载(Glide)；defaultRes 为加载中与失败时显示的图片，0 表示不显示
 */
public class ImageLoader {
    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void displayImage(String url, ImageView imageView, int defaultRes) {
        // Caches in both memory and on disk.
        displayImage(url, imageView, defaultRes, true, true);
    }

    public void displayImage(String url, ImageView imageView, int defaultRes, boolean cacheInMemory, boolean cacheOnDisk) {
        // skipMemoryCache takes the inverse flag, so cacheInMemory false skips the memory cache;
        // cacheOnDisk chooses between caching ALL and NONE on disk.
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url)
                .skipMemoryCache(!cacheInMemory)
                .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // With defaultRes 0 no placeholder or error image is set.
        if (defaultRes != 0) {
            request = request.placeholder(defaultRes).error(defaultRes);
        }
        request.into(imageView);
    }

    /** 原图显示，不做缩放裁剪 */
    public void displayOriginImage(String url, ImageView imageView, int defaultRes) {
        // dontTransform turns off Glide's default scaling transform; caching stays at Glide's
        // defaults.
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url).dontTransform();
        if (defaultRes != 0) {
            request = request.placeholder(defaultRes).error(defaultRes);
        }
        request.into(imageView);
    }
}
