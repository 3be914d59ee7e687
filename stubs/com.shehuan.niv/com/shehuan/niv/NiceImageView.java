// Stand-in for NiceImageView (com.shehuan.niv), which no registry here serves: an ImageView whose
// corners are rounded, each by its own radius in dp, by clipping its drawing.
package com.shehuan.niv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class NiceImageView extends AppCompatImageView {

    // Radii in px: top-left, top-right, bottom-right, bottom-left.
    private final float[] mRadii = new float[4];
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /** Sets all four corners. */
    public void setCornerRadius(int cornerRadiusDp) {
        float r = px(cornerRadiusDp);
        mRadii[0] = r;
        mRadii[1] = r;
        mRadii[2] = r;
        mRadii[3] = r;
        invalidate();
    }

    public void setCornerTopLeftRadius(int cornerRadiusDp) {
        mRadii[0] = px(cornerRadiusDp);
        invalidate();
    }

    public void setCornerTopRightRadius(int cornerRadiusDp) {
        mRadii[1] = px(cornerRadiusDp);
        invalidate();
    }

    public void setCornerBottomRightRadius(int cornerRadiusDp) {
        mRadii[2] = px(cornerRadiusDp);
        invalidate();
    }

    public void setCornerBottomLeftRadius(int cornerRadiusDp) {
        mRadii[3] = px(cornerRadiusDp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadii[0] == 0 && mRadii[1] == 0 && mRadii[2] == 0 && mRadii[3] == 0) {
            super.onDraw(canvas);
            return;
        }
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, new float[]{mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                mRadii[2], mRadii[2], mRadii[3], mRadii[3]}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
