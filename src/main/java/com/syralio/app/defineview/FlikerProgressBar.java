/*
 * Draws a pill-shaped horizontal bar: first a gray rounded rectangle across the whole view, then a
 * blue one whose width is the stored share of the view width. setProgress clamps the value and
 * asks for a redraw.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向圆角进度条(0-100)
 */
public class FlikerProgressBar extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackPaint.setColor(0xFFE5E5E5);
        mProgressPaint.setColor(0xFF2A8CEB);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0; onDraw relies on this range so
        // the fill never passes the right edge.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackPaint);
        // Fill width scales linearly: at width 300 and progress 40 the fill ends at x = 120, with
        // the same half-height corner radius as the track.
        mRect.set(0, 0, getWidth() * mProgress / 100f, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
