/*
 * Draws a filled triangle that fills the whole view. The path is rebuilt on every draw from the
 * current size and direction. setColor and setOrientation invalidate so that the change shows on
 * the next draw.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small triangle of a popup that points at what it belongs to: up (setOrientation(true)) or
 * down, in the popup's colour.
 */
public class TriangleIndicatorView extends View {

    /**
     * The paint and path are kept as fields and reused, so onDraw allocates nothing. The paint is
     * white with fill style until setColor is called.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mIsUp = true;

    public TriangleIndicatorView(Context context) {
        this(context, null);
    }

    public TriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** true points up, false down. */
    public void setOrientation(boolean isUp) {
        mIsUp = isUp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        // Example with w 20 and h 10: up gives (10,0), (20,10), (0,10), with the apex at the top
        // centre. Down gives (0,0), (20,0), (10,10).
        if (mIsUp) {
            mPath.moveTo(w / 2f, 0);
            mPath.lineTo(w, h);
            mPath.lineTo(0, h);
        } else {
            mPath.moveTo(0, 0);
            mPath.lineTo(w, 0);
            mPath.lineTo(w / 2f, h);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
