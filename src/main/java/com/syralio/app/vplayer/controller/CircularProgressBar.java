/*
 * Draws a circular progress ring: a full background circle, a progress arc starting at the top,
 * and the percentage as centered text. setProgress clamps the value and requests a redraw, and
 * onDraw works out the square from the current size on every draw.
 */
package com.syralio.app.vplayer.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度(0-100)，中间显示百分比
 */
public class CircularProgressBar extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are in dp scaled by density, so on a density-2 screen the
        // ring is 8px thick.
        float density = getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(4 * density);
        mBackPaint.setColor(0xFFDDDDDD);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setColor(0xFF2A8CEB);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setColor(0xFF333333);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 shows as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mBackPaint.getStrokeWidth();
        // Shrinking by the stroke width keeps the stroke, which is centered on the arc's path,
        // inside the view: a 100x80 view with an 8px stroke gets a 72px square from (14,4) to
        // (86,76).
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text sits centered vertically.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
