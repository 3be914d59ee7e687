/*
 * Mosaic brush that paints its stroke into an offscreen bitmap the size of the root view. onDraw
 * composites that bitmap onto the target canvas with DST_IN, so what the canvas holds survives
 * only where the stroke was painted. Each touch-down clears the bitmap. A single static instance
 * is shared through getInstance until onDestroy drops it.
 */
package com.syralio.app.imageedit.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class MosaicDrawPath extends DrawPath {

    /**
     * Sized to the root view at construction, so the view must already have a nonzero width and
     * height, as Bitmap.createBitmap requires.
     */
    private Bitmap mMosaicBitmap = Bitmap.createBitmap(getRootView().getWidth(), getRootView().getHeight(),
            Bitmap.Config.ARGB_8888);
    private Canvas mMosaicCanvas = new Canvas(mMosaicBitmap);
    private static final int BRUSH_WIDTH = 20;
    private static MosaicDrawPath mDrawPath;

    /**
     * Only the first call creates the instance; its rootView is kept until onDestroy clears the
     * static reference, and later rootView arguments are ignored.
     */
    public static MosaicDrawPath getInstance(View rootView) {
        if (mDrawPath == null) {
            mDrawPath = new MosaicDrawPath(rootView);
        }
        return mDrawPath;
    }

    public MosaicDrawPath(View rootView) {
        super(rootView);
    }

    @Override
    public void initPaint(Paint paint) {
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(50);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean isSelected(float x, float y) {
        // Never selectable, so moving and handle editing never apply to this brush.
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the target's pixels scaled by the bitmap's alpha, so inside the bitmap's
        // area they remain where the stroke is and become transparent elsewhere.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mMosaicCanvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getPaint());
        if (!mMosaicBitmap.isRecycled()) {
            canvas.drawBitmap(mMosaicBitmap, 0, 0, paint);
        }
        getDrawPathInfo().getPaint().setXfermode(null);
    }

    @Override
    public void onDown() {
        Paint paint = new Paint();
        // CLEAR wipes the whole bitmap to transparent. The path is not reset, so earlier strokes
        // are drawn into it again on the next onDraw.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mMosaicCanvas.drawPaint(paint);
        getDrawPathInfo().getPath().moveTo(getDrawPathInfo().getDownX(), getDrawPathInfo().getDownY());
    }

    @Override
    public void onMove() {
        float lastx = getDrawPathInfo().getLastX();
        float lasty = getDrawPathInfo().getLastY();
        float movex = getDrawPathInfo().getMoveX();
        float movey = getDrawPathInfo().getMoveY();
        getDrawPathInfo().getPath().quadTo(lastx, lasty, (movex + lastx) / 2, (movey + lasty) / 2);
    }

    @Override
    public void onUp() {

    }

    @Override
    public void onSingleClick(float x, float y) {

    }

    public void onDestroy(){
        mDrawPath = null;
    }
}
