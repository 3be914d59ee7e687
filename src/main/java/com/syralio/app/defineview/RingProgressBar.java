/*
 * Draws a circular progress ring with a centered percentage: a gray full circle, a blue arc from
 * the top going clockwise, and the text. setProgress clamps to 0..100 and redraws through
 * postInvalidate, so it can be called from a worker thread. It calls the listener each time the
 * value set is 100.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环下载进度(0-100)，到100时回调 OnProgressListener
 */
public class RingProgressBar extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private OnProgressListener mOnProgressListener;

    public interface OnProgressListener {
        void progressToComplete();
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(3 * density);
        mBackPaint.setColor(0xFFDDDDDD);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(0xFF2A8CEB);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setColor(0xFF333333);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    /**
     * Synchronized so that concurrent callers update the value and fire the listener one at a
     * time. The listener runs on the calling thread, and setting 100 twice calls it twice.
     */
    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
        if (mProgress == 100 && mOnProgressListener != null) {
            mOnProgressListener.progressToComplete();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The square side is the shorter dimension minus one stroke width, so the stroke, which is
        // centered on the path, stays inside the view: 200x150 with a 9 px stroke gives a side of
        // 141.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise; progress 25 gives a 90
        // degree sweep.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mRingPaint);
        // Shifting the baseline down by half of -(descent + ascent) centers the text vertically on
        // the view's midline.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
