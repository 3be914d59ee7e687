/*
 * Draws the source through a clamped BitmapShader into a new bitmap of the same size as one
 * rounded rectangle, then paints square patches over the corners that are switched off. The four
 * flags can change after construction and are folded into getId, which Glide uses as the cache
 * key, so each set of corners is cached on its own.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide transformation rounding the chosen corners of a picture (top-left, top-right,
 * bottom-left, bottom-right) by radius px; all four unless setNeedCorner says otherwise.
 */
public class CornerTransform extends BitmapTransformation {

    private final float mRadius;
    private boolean mLeftTop = true;
    private boolean mRightTop = true;
    private boolean mLeftBottom = true;
    private boolean mRightBottom = true;

    public CornerTransform(Context context, float radius) {
        super(context);
        mRadius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 keeps an alpha channel, so the rounded-off corners stay transparent.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // square off the corners that stay sharp
        if (!mLeftTop) {
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (!mRightTop) {
            // Each patch is a radius-by-radius square filled with the same shader, so it shows the
            // picture's own pixels at that corner; with radius 20 on a 200x100 picture, switching
            // off the top-right paints x 180 to 200, y 0 to 20.
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if (!mLeftBottom) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if (!mRightBottom) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Plain concatenation gives, for radius 8 with only the top corners rounded,
        // "CornerTransform8.0truetruefalsefalse".
        return "CornerTransform" + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom;
    }
}
