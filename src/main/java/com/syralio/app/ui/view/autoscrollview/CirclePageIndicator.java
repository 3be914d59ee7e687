/*
 * Draws one dot per page of the attached ViewPager, centred across its width, with the selected
 * page in the fill colour. setViewPager registers this view as a page listener and copies the
 * current item. onPageSelected then keeps the current page and redraws. Height fits one dot plus
 * vertical padding, and width comes from the measure spec.
 */
package com.syralio.app.ui.view.autoscrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：当前页用填充色，其余页用页面色
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 3 dp radius in pixels; at density 2.0 it is 6 px.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        // By default, the other pages use a see-through white and the current page uses opaque
        // white.
        mPagePaint.setColor(0x88FFFFFF);
        mFillPaint.setColor(0xFFFFFFFF);
    }

    public void setPageColor(int color) {
        mPagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        // Gives 0 when there is no pager or no adapter, so onDraw then draws nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dot diameter plus padding plus one pixel. For example, radius 6 with padding 4 and 4
        // gives 21.
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        // The width is the spec size under EXACTLY or AT_MOST and the suggested minimum when
        // unspecified; the height is limited by the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centres are 3 radii apart, which leaves one radius of space between dots.
        float gap = mRadius * 3;
        float total = gap * (count - 1);
        // For example, width 200, radius 6 and 5 pages give gap 18, total 72, first centre 64 and
        // last centre 136.
        float startX = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + gap * i, y, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
