/*
 * Draws a horizontal progress bar split at mProgress / mMax: a filled part, then the text
 * (progress plus suffix), then the unfilled rest, all centred vertically. The setters keep 0 <=
 * progress <= max and max > 0, and call invalidate so onDraw repaints.
 */
package com.renvitor.base.view.number.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 数字进度条: a bar filled to progress of max, with the value and its suffix written at the end
 * of the filled part.
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress;
    private String mSuffix = "%";
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReachedPaint.setColor(Color.parseColor("#3FC199"));
        mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        mTextPaint.setColor(Color.parseColor("#3FC199"));
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // Values of 0 or less are ignored, which keeps the division by mMax in onDraw safe;
        // lowering max clamps progress down to it.
        if (max > 0) {
            mMax = max;
            if (mProgress > mMax) {
                mProgress = mMax;
            }
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        // Clamped to [0, mMax]: with max 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix == null ? "" : suffix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = mProgress + mSuffix;
        float textWidth = mTextPaint.measureText(text);
        float barHeight = getHeight() / 4f;
        float centerY = getHeight() / 2f;
        // The text's width is taken off the track so the text still fits at full progress.
        // Example: width 300, no padding, text "50%" 30 px wide: available is 270 and reachedEnd
        // is 135, so the text runs from 135 to 165 and the grey part from 165 to 300.
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reachedEnd = getPaddingLeft() + available * mProgress / mMax;
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, mReachedPaint);
        // Ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centres the text on centerY.
        canvas.drawText(text, reachedEnd, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.drawRect(reachedEnd + textWidth, centerY - barHeight / 2, getWidth() - getPaddingRight(),
                centerY + barHeight / 2, mUnreachedPaint);
    }
}
