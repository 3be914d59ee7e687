/*
 * Shows a network image clipped to the outline of a mask drawable, by default
 * R.drawable.im_chat_bg. onSizeChanged renders the drawable into a bitmap the size of the view.
 * onDraw paints the image and an optional tint into an offscreen layer, then draws that bitmap
 * with DST_IN. The layer keeps image pixels only where the mask is opaque. Nothing is drawn until
 * a size has been set.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.talbetix.imchat.R;

public class ChatImageView extends NetworkImageView {


    private Bitmap maskBitmap;
    private Paint paint;
    /**
     * Drawn only inside onSizeChanged, so a new mask resource takes effect at the next size
     * change.
     */
    private Drawable maskDrawable;
    /**
     * A color resource id, resolved in onDraw; 0 means no tint.
     */
    private int maskLayerColor;
    private int viewWidth;
    private int viewHeight;


    public ChatImageView(Context context) {
        super(context);
        init();
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setMaskResource(R.drawable.im_chat_bg);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // DST_IN keeps the pixels already in the layer and scales them by the alpha of whatever is
        // drawn over them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the mask only for a real, changed size, such as the first layout from 0x0.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            viewWidth = w;
            viewHeight = h;

            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);
            maskCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            if (maskDrawable != null) {
                maskDrawable.setBounds(0, 0, w, h);
                maskDrawable.draw(maskCanvas);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Until the first valid size there is no mask, so the image is not drawn at all.
        if (maskBitmap == null) {
            return;
        }

        // 4: layer with alpha channel
        int saved = canvas.saveLayerAlpha(0, 0, viewWidth, viewHeight, 250,
                4);

        super.onDraw(canvas);

        if (maskLayerColor != 0) {
            canvas.drawColor(getResources().getColor(maskLayerColor));
        }

        // Must come after the image and tint, because DST_IN clips what is already in the layer.
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.restoreToCount(saved);
    }


    public void setMaskResource(int resId) {
        try {

            maskDrawable = getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setMaskLayerColor(int color) {
        maskLayerColor = color;
    }
}
