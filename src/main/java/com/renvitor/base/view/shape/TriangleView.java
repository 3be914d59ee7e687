/*
 * Draws a white, anti-aliased triangle that fills the view, with its base along the top edge and
 * its apex at the bottom centre. The path is rebuilt from the current width and height on every
 * draw, so the triangle follows size changes.
 */
package com.renvitor.base.view.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description :三角形
 */
public class TriangleView extends View {
    private final Paint mPaint = new Paint();
    private final Path mPath;

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(getWidth() / 2f, getHeight());
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

}
