/*
 * Measures its height from its width and the drawable's aspect ratio, unless the parent fixes the
 * height exactly.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流图片: 高度未定(非 EXACTLY)时按图片宽高比由宽度算出高度
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A width of 300 with a 600x400 drawable gives 300 * 400 / 600 = 200; integer division
            // drops any fraction.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            // Used when the height is exact, when there is no drawable, or when its intrinsic size
            // is not positive.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
