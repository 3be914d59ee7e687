/*
 * Draws up to four avatar images as one circular group picture. loadUrls fills a slot map with a
 * placeholder bitmap for each URL and asks Glide to load each one, swapping in the real bitmap and
 * redrawing as each result arrives. onDraw picks a layout from the number of slots, then scales
 * and offsets each bitmap into its tile. It then cuts the result to a circle with a mask bitmap,
 * which a one-time pre-draw listener from onFinishInflate allocates at the view's first laid-out
 * size.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melritix.app.toolkit.utils.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleAvatarSetView extends View {

    /**
     * Maps a slot index (0 to 3) to the bitmap drawn there; the slot holds the placeholder until
     * Glide delivers the loaded image.
     */
    private Map<Integer, Bitmap> mMap;
    private int mIndex;
    /**
     * Bumped by every loadUrls call; each Glide callback captures the value at request time and is
     * dropped if a newer load has started, so a slow old image cannot land in a new list.
     */
    private int mLoadGeneration;
    private final static int MAX_COUONT = 4;
    /**
     * Gap in pixels (1 dip) that pushes the tiles apart, leaving a thin seam between avatars.
     */
    private int mInterval;

    /**
     * Offscreen bitmap sized to the view; a white circle is painted on it, and it is then used as
     * a DST_IN mask.
     */
    private Bitmap mMaskLayerBitmap;
    private Canvas mMaskLayerCanvas;

    public CircleAvatarSetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Renders through a software layer so that the DST_IN mask at the end of onDraw clears
        // only this view's pixels outside the circle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        mMap = new HashMap<>();
        mInterval = UiUtil.dip2px(getContext(), 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes this run once, so the mask keeps the size of the
                    // first layout pass.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    mMaskLayerBitmap = Bitmap.createBitmap(CircleAvatarSetView.this.getWidth(), CircleAvatarSetView.this.getHeight(), Bitmap.Config.ARGB_8888);
                    mMaskLayerCanvas = new Canvas(mMaskLayerBitmap);
                    // Returning false cancels this drawing pass; the next pass draws with the mask
                    // in place.
                    return false;
                }
            });
    }

    public void loadUrls(List<String> list, final int placeHolder) {
        // Restarting at slot 0 and clearing the map makes the new list replace the old one
        // entirely; an empty list leaves the map empty, and onDraw then falls back to the default
        // view drawing.
        mIndex = 0;
        final int generation = ++mLoadGeneration;
        clearMap();
        // The placeholder resource must be a bitmap drawable, because the cast takes its Bitmap to
        // fill every slot until loading finishes.
        final Bitmap bitmap = ((BitmapDrawable) (getContext().getResources().getDrawable(placeHolder))).getBitmap();
        for (String s : list) {
            // Copied into a final local so that each callback writes to its own slot even though
            // mIndex keeps advancing.
            final int index = mIndex;
            mMap.put(mIndex, bitmap);
            Glide.with(getContext()).load(s).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeHolder).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation animation) {
                    if (generation != mLoadGeneration) {
                        return;
                    }
                    mMap.put(index, resource);
                    invalidate();
                }
            });
            mIndex++;
            // Stops after four URLs, so a list of ten shows only its first four.
            if (mIndex >= MAX_COUONT) {
                break;
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mMap.size() == 0) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();

        // Counts the position in key iteration; together with the slot count it selects each
        // bitmap's tile.
        int index = 0;
        for (Integer key : mMap.keySet()) {
            float dX = 0;
            float dY = 0;
            Bitmap bitmap = mMap.get(key);
            Matrix matrix = new Matrix();

            // Worked example for width 100 and mInterval 2: with two bitmaps, each is scaled to
            // full size; the first is drawn at x -52, so only its right 48 pixels show, and the
            // second at x 52. With three, the first stays full-size on the left and the other two
            // are halved into the right column's top and bottom. With four, each is halved into
            // one quarter.
            switch (mMap.size()) {
                case 1:
                    matrix.postScale((float) getWidth() / bitmap.getWidth(),
                        (float) getHeight() / bitmap.getHeight());
                    break;
                case 2:
                    dX = (index == 0 ? (0 - getWidth() / 2 - mInterval) : (getWidth() / 2 + mInterval));
                    matrix.postScale((float) getWidth() / bitmap.getWidth(),
                        (float) getHeight() / bitmap.getHeight());
                    break;
                case 3:
                    if (index == 0) {// 左边
                        dX = 0 - getWidth() / 2 - mInterval;
                        matrix.postScale((float) getWidth() / bitmap.getWidth(),
                            (float) getHeight() / bitmap.getHeight());
                    } else if (index == 1) {// 右上
                        dX = getWidth() / 2 + mInterval;
                        dY = 0 - mInterval;
                        matrix.postScale((float) getWidth() / 2 / bitmap.getWidth(),
                            (float) getHeight() / 2 / bitmap.getHeight());
                    } else if (index == 2) {// 右下
                        dX = getWidth() / 2 + mInterval;
                        dY = getHeight() / 2 + mInterval;
                        matrix.postScale((float) getWidth() / 2 / bitmap.getWidth(),
                            (float) getHeight() / 2 / bitmap.getHeight());
                    }
                    break;
                case 4:
                    if (index == 0) {// 左上
                        dX = 0 - mInterval;
                        dY = 0 - mInterval;
                        matrix.postScale((float) getWidth() / 2 / bitmap.getWidth(),
                            (float) getHeight() / 2 / bitmap.getHeight());
                    } else if (index == 1) {// 右上
                        dX = getWidth() / 2 + mInterval;
                        dY = 0 - mInterval;
                        matrix.postScale((float) getWidth() / 2 / bitmap.getWidth(),
                            (float) getHeight() / 2 / bitmap.getHeight());
                    } else if (index == 2) {// 左下
                        dX = 0 - mInterval;
                        dY = getHeight() / 2 + mInterval;
                        matrix.postScale((float) getWidth() / 2 / bitmap.getWidth(),
                            (float) getHeight() / 2 / bitmap.getHeight());
                    } else if (index == 3) {// 右下
                        dX = getWidth() / 2 + mInterval;
                        dY = getHeight() / 2 + mInterval;
                        matrix.postScale((float) getWidth() / 2 / bitmap.getWidth(),
                            (float) getHeight() / 2 / bitmap.getHeight());
                    }
                    break;
            }
            // Builds a filtered, scaled copy of each bitmap on every draw, applying the tile's
            // matrix.
            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            canvas.drawBitmap(resizeBitmap, dX, dY, new Paint());

            index++;
        }


        Paint xfermodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
        // Draws a circle centred in the view with a radius of half the width, so a square view
        // gets the largest inscribed circle.
        mMaskLayerCanvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2,maskPaint);
        if ( !mMaskLayerBitmap.isRecycled() )
            canvas.drawBitmap(mMaskLayerBitmap, 0, 0, xfermodePaint);
        xfermodePaint.setXfermode(null);

        canvas.restore();
    }

    public void clearMap() {
        mMap.clear();
    }

}
