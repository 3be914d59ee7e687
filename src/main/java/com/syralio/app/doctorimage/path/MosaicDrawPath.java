/*
 * Paints mosaic strokes into an off-screen layer the size of the root view and composites it onto
 * the target canvas, keeping existing canvas content only under the strokes. A press clears the
 * layer and starts a smoothed stroke in the shared path; onDraw draws every path registered
 * through addPath onto the layer, then blends the layer in.
 */
package com.syralio.app.doctorimage.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 马赛克
 */

public class MosaicDrawPath extends DrawPath {


    private static final int BRUSH_WIDTH = 20;                          //画笔宽度

    private Bitmap mMosaicBitmap;
    private Canvas mMosaicCanvas;

    private List<Path> mPathList = new ArrayList<>();

    public MosaicDrawPath(View rootView) {
        super(rootView);
        // createBitmap rejects a zero width or height, so this object must be built after the root
        // view has been laid out.
        mMosaicBitmap = Bitmap.createBitmap(getRootView().getWidth(), getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        mMosaicCanvas = new Canvas(mMosaicBitmap);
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
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //以DST_IN模式把马赛克层绘制到画布上
        Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the destination only where the layer has alpha, scaled by that alpha.
        mosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 在与根视图同尺寸的透明画布上画马赛克路径
        for (Path path : mPathList) {
            // Paths accumulate on the layer every frame; it is erased only in onDown.
            mMosaicCanvas.drawPath(path, getDrawPathInfo().getPaint());
        }

        if (!mMosaicBitmap.isRecycled()) {
            canvas.drawBitmap(mMosaicBitmap, 0, 0, mosaicPaint);
        }
        mosaicPaint.setXfermode(null);
    }

    @Override
    public void onMove() {
        float oldX = getDrawPathInfo().getLastX();
        float oldY = getDrawPathInfo().getLastY();
        float newX = getDrawPathInfo().getMoveX();
        float newY = getDrawPathInfo().getMoveY();
        // Each segment curves through the previous point and ends at the midpoint: last (0, 0) and
        // move (10, 20) give quadTo(0, 0, 5, 10).
        getDrawPathInfo().getPath().quadTo(oldX, oldY, (newX + oldX) / 2, (newY + oldY) / 2);
    }

    @Override
    public void onUp() {
    }

    @Override
    public void onDown() {
        Paint p = new Paint();
        // CLEAR sets every pixel of the layer to transparent before a new stroke.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mMosaicCanvas.drawPaint(p);
        getDrawPathInfo().getPath().moveTo(getDrawPathInfo().getDownX(), getDrawPathInfo().getDownY());
    }

    public void addPath(Path path) {
        mPathList.add(path);
    }

    @Override
    public void onSingleClick(float x, float y) {

    }

    public void onUnDo() {

    }

    public void onDone() {

    }


}
