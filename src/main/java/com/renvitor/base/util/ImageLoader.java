/*
 * Loads pictures from an address into an ImageView through a Glide request built from the context
 * on each call. The avatar loaders turn off Glide's fade-in and fall back to the default avatar
 * drawable. The blur loader passes each decoded picture through BlurTransformation before it is
 * shown.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.renvitor.base.R;

/**
 * 图片加载: pictures and avatars through Glide; an avatar shows the default avatar while it loads
 * and when it fails.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        // One drawable serves as both placeholder and error image, so a failed load leaves the
        // placeholder in view.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, R.drawable.icon_default_avatar, imageView);
    }

    public static void loadAvatar(Context context, String url, int placeholder, ImageView imageView) {
        // dontAnimate swaps the result in without a cross-fade from the placeholder, so the
        // placeholder and the avatar never blend.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /**
     * An avatar shown as soon as it is loaded, without the placeholder in between.
     */
    public static void loadAvatarResult(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).error(R.drawable.icon_default_avatar).dontAnimate().into(imageView);
    }

    public static void loadAvatarListenerResult(Context context, String url, ImageView imageView,
                                                RequestListener<String, GlideDrawable> listener) {
        // The listener is attached to this request and hears whether the load succeeded or failed,
        // beside the default avatar shown on error.
        Glide.with(context).load(url).error(R.drawable.icon_default_avatar).dontAnimate().listener(listener).into(imageView);
    }

    /**
     * The picture blurred, as a background.
     */
    public static void displayBlur(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context)).into(imageView);
    }

    /**
     * Blurs by shrinking the picture to an eighth and stretching it back.
     */
    private static class BlurTransformation extends BitmapTransformation {
        /**
         * Shrink factor: an 800 x 600 picture becomes 100 x 75 and is stretched back to 800 x 600,
         * and the filtering smears it into a blur.
         */
        private static final int SAMPLING = 8;

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Math.max keeps each side at least 1 px, so a picture 5 px wide is shrunk to width 1
            // rather than 0.
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            // The result has the input's own size, not outWidth and outHeight.
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public String getId() {
            // Glide builds its cache key from this id, so it must stay fixed and unique to this
            // transformation; changing it makes earlier blurred results miss the cache.
            return "com.renvitor.base.util.ImageLoader.BlurTransformation";
        }
    }
}
