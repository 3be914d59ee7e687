/*
 * Glide transformation that first center-crops the image to the requested output size, then paints
 * it through a bitmap shader as an anti-aliased rounded rectangle onto a pooled or newly created
 * bitmap of the same size. The corner radius is converted from dp to pixels once, in the
 * constructor.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角变换，半径单位为 dp（默认 4dp）。图片先居中裁剪到目标大小。
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;
    private final int radiusDp;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        this.radiusDp = dp;
        // Example: 4dp on a density-3 screen gives a 12px corner radius.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pooled bitmap is offered to centerCrop as the bitmap to reuse for the cropped
        // output.
        Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        return roundCrop(pool, source);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            // A null crop result passes through as null, with nothing drawn.
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The dp value is part of the id so that Glide caches different radii separately; the
        // default gives the class name followed by 4.
        return getClass().getName() + radiusDp;
    }
}
