/*
 * Fills a horizontal strip with equal-width tabs, one per page of the bound ViewPager's adapter,
 * and draws a 2dp bar under the selected tab. setViewPager clears the strip, moves the internal
 * listener from the old pager to the new one and builds the tabs. A tab click only calls
 * setCurrentItem; the pager's onPageSelected then comes back through the internal listener to
 * setSelected, which updates each tab's state, the optional image, the scroll position and the
 * bar. The custom tab settings are read only while the tabs are built, so they must be set before
 * setViewPager.
 */
package com.renvitor.base.view.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏: one tab per page of the ViewPager it is bound to, the chosen tab underlined. Tapping a
 * tab turns the pager, and turning the pager moves the selection. A custom tab layout may hold a
 * text view (the title) and an image view shown only under the chosen tab.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; child index, page position and tab index are the same number.
     */
    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    /**
     * Kept as one instance so the same object can be removed from an old pager.
     */
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mTabViewImageViewId;
    /**
     * Written by setSelected and read by onDraw to find the tab to underline.
     */
    private int mSelectedPosition;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, so the weighted tabs share the full width
        // when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and without onDraw the indicator bar
        // would not appear.
        setWillNotDraw(false);
        // 2dp converted to pixels; for example, at density 3 this gives 6px.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(Color.parseColor("#187EEA"));
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Tabs from layoutResId; textViewId names the title, imageViewId a view shown under the chosen
     * tab only (0 for none). Call before setViewPager.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int imageViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        mTabViewImageViewId = imageViewId;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        setCustomTabView(layoutResId, textViewId, 0);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // The strip is emptied even when the new pager is null or has no adapter, which leaves no
        // tabs.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            // Detaching from the previous pager keeps its page changes from moving this strip.
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        // The adapter must already be set on the pager; otherwise no tabs are built and no
        // listener is added.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            populateTabStrip();
        }
    }

    public View getTabAt(int position) {
        return mTabStrip.getChildAt(position);
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // A non-zero layout id selects the custom tab; if the text id is not found, titleView
            // is null and the tab shows no title.
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                // Default tabs get 16dp of padding on the left and right.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        getResources().getDisplayMetrics());
                titleView.setPadding(padding, 0, padding, 0);
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            // A final copy lets each click listener keep its own page index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This does not select the tab directly; selection follows when the pager
                    // reports onPageSelected.
                    mViewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the strip.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            mTabStrip.addView(tabView, lp);
        }
        // The pager does not report its starting page, so the initial selection is taken from
        // getCurrentItem.
        setSelected(mViewPager.getCurrentItem());
    }

    private void setSelected(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            // Setting the selected state lets state-list colours and drawables inside the tab show
            // which tab is chosen.
            tab.setSelected(i == position);
            if (mTabViewImageViewId != 0) {
                View image = tab.findViewById(mTabViewImageViewId);
                if (image != null) {
                    // INVISIBLE rather than GONE keeps the image's space, so a tab keeps its size
                    // when selection moves.
                    image.setVisibility(i == position ? VISIBLE : INVISIBLE);
                }
            }
        }
        View selected = mTabStrip.getChildAt(position);
        if (selected != null) {
            // Centres the selected tab: with left 300, tab width 100 and view width 400, this
            // scrolls to 300 - 150 = 150; HorizontalScrollView clamps targets outside its scroll
            // range.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        // Redraws so onDraw moves the bar to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index with no child, such as when the strip is empty, and
        // then no bar is drawn.
        View selected = mTabStrip.getChildAt(mSelectedPosition);
        if (selected != null) {
            int bottom = getHeight();
            // The tab edges are in content coordinates, so the bar scrolls along with the tabs.
            canvas.drawRect(selected.getLeft(), bottom - mIndicatorHeight, selected.getRight(), bottom, mIndicatorPaint);
        }
    }

    /**
     * Only onPageSelected does its own work; every event is passed to the outside listener if one
     * is set.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Updates this layout's selection before the outside listener sees the event.
            setSelected(position);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
