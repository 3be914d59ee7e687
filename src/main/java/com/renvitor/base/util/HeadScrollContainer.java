/*
 * Slides a header, a tab bar and a ViewPager together by translationY, so dragging up collapses
 * the header down to scroll_margin_top and dragging down restores it. On each non-move event,
 * onInterceptTouchEvent checks canMove against the current page's list and records the down point.
 * It starts intercepting once a move goes the allowed way. onTouchEvent then passes moves to
 * onMove, which makes the views follow the finger, and passes the release to onUp, which snaps to
 * shown or hidden over 300 ms. The list comes from the page implementing HeadScrollContent.
 */
package com.renvitor.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import com.renvitor.base.R;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.uitra.PtrFrameLayout;

public class HeadScrollContainer extends RelativeLayout {

    private View mHeadView;
    private View mTabView;
    private ViewPager mViewPager;

    /**
     * Raw screen position of the last accepted ACTION_DOWN, used to judge the drag direction.
     */
    private float mDownX;
    private float mDownY;
    /**
     * mIsIntercept is what onInterceptTouchEvent returns; mIsCanMove holds canMove from the last
     * non-move event and gates all drag handling.
     */
    private boolean mIsIntercept;
    private boolean mIsCanMove;

    private int mTouchSlop;
    private boolean mIsHeadShow;

    /**
     * Header height from the last layout change, which is the tab and pager translation when the
     * header is fully shown.
     */
    private float mContentY;
    private OnScrollListener mListener;
    /**
     * Kept from the constructor until onFinishInflate reads and recycles it.
     */
    private TypedArray mTypeArray;
    private float mScrollMarginTop;
    private final int DURATION = 300;

    /**
     * True while the current list is scrolled away from its first item; see setIsParentScroll.
     */
    private boolean mIsParentScroll = false;

    public HeadScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.HeadScrollContainer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        mIsHeadShow = true;
        mIsIntercept = false;

        int headId = 0;
        int tabId = 0;
        int viewPagerId = 0;
        try {
            headId = mTypeArray.getResourceId(R.styleable.HeadScrollContainer_headId, 0);
            tabId = mTypeArray.getResourceId(R.styleable.HeadScrollContainer_tabId, 0);
            viewPagerId = mTypeArray.getResourceId(R.styleable.HeadScrollContainer_viewPagerId, 0);
            mScrollMarginTop = mTypeArray.getDimensionPixelSize(R.styleable.HeadScrollContainer_scroll_margin_top, 0);
        } finally {
            mTypeArray.recycle();
        }

        mHeadView = findViewById(headId);
        mTabView = findViewById(tabId);
        mViewPager = (ViewPager) findViewById(viewPagerId);

        // All three ids must be set in XML and must name children of this layout.
        if (mHeadView == null || mTabView == null || mViewPager == null) {
            throw new IllegalStateException("HeadScrollContainer need setting id in xml");
        }
        ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).addRule(BELOW, mTabView.getId());

        // Re-applies the shown position without animation whenever the header's height changes,
        // including the first layout, since mHeight starts at 0.
        mHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mHeight;
            @Override
            public void onGlobalLayout() {
                int newHeight = mHeadView.getHeight();
                if (mHeight != newHeight) {
                    mHeight = newHeight;
                    mContentY = newHeight;
                    showHeadLayout(0);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Called for its side effects: it hooks a scroll listener onto the newly selected
                // page's list and refreshes mIsParentScroll.
                getCurrentScrollView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setIsHeadShow(boolean headShow) {
        mIsHeadShow = headShow;
    }

    public boolean isHeadShow() {
        return mIsHeadShow;
    }

    public void setIsIntercept(boolean intercept) {
        mIsIntercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While the header is offset, a move asks the enclosing PtrFrameLayout not to intercept,
        // so the drag stays here; lifting the finger lets it intercept again.
        if (getParent() instanceof PtrFrameLayout) {

            PtrFrameLayout ptr = (PtrFrameLayout) getParent();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (mHeadView.getTranslationY() != 0)
                        ptr.requestDisallowInterceptTouch(true);
                    break;

                case MotionEvent.ACTION_UP:
                    ptr.requestDisallowInterceptTouch(false);
                    break;
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float offsetX = x - mDownX;
            float offsetY = y - mDownY;
            if (mIsCanMove) {
                // Intercepts when the header is hidden and dragged down past the touch slop, or
                // shown and dragged up at all, and the drag is more vertical than horizontal. For
                // example, with the header shown, a down at y 500 then a move to 490 with x off by
                // 3 starts intercepting.
                if ((!mIsHeadShow && offsetY > mTouchSlop) || (mIsHeadShow && offsetY < 0)) {
                    if (Math.abs(offsetY) > Math.abs(offsetX)) {
                        mIsIntercept = true;
                    }
                }
            }
        } else {
            // Every non-move event re-evaluates canMove; a down resets interception and records
            // the start, and an up snaps the header.
            mIsCanMove = canMove();
            if (mIsCanMove) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = x;
                    mDownY = y;
                    mIsIntercept = false;
                    onDown(ev.getRawY());
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    onUp(ev.getRawY());
                    mIsIntercept = false;
                }
            }
        }
        return mIsIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        if (mIsCanMove) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                onMove(event.getRawY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsIntercept = false;
                onUp(event.getRawY());
            }
        }

        return b;
    }

    /**
     * Blocks the drag while the list is scrolled from its top; otherwise allows it when the list
     * overflows the visible area or the header is already hidden, so a short list cannot collapse
     * a shown header.
     */
    private boolean canMove() {

        if (isScroll())
            return false;

        if (isCanScroll())
            return true;

        if (!isHeadShow())
            return true;

        return false;
    }

    public CustomRecyclerView getCurrentScrollView() {
        // Every page must implement HeadScrollContent; a new scroll listener is set on each call
        // to keep mIsParentScroll in step as the list scrolls.
        HeadScrollContent content = (HeadScrollContent) mViewPager.getAdapter().instantiateItem
                (mViewPager, mViewPager.getCurrentItem());
        if (content == null) {
            return null;
        }
        CustomRecyclerView scrollView = content.getScrollView();
        if (scrollView != null) {
            setIsParentScroll(scrollView);
            scrollView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    setIsParentScroll(recyclerView);
                }
            });
        }

        return scrollView;
    }

    /**
     * The list needs a layout manager. The flag is set when the list has items and the first item
     * is either not laid out or sits above the list's top padding.
     */
    private void setIsParentScroll(RecyclerView recyclerView) {
        View view = recyclerView.getLayoutManager().findViewByPosition(0);
        if (view == null ? recyclerView.getLayoutManager().getItemCount() == 0
                : view.getTop() >= recyclerView.getPaddingTop()) {
            mIsParentScroll = false;
        } else {
            mIsParentScroll = true;
        }
    }

    float mY;
    float translationY;
    float mScrollY;

    private void onDown(float y) {
        // mY is the raw y at the down and translationY is the header offset at that moment;
        // mScrollY counts how far onScroll has scrolled the list during this drag.
        mY = y;
        mScrollY = 0;

        translationY = mHeadView.getTranslationY();
    }

    private void onUp(float y) {
        if (isHeadShow()) {
            // The threshold is 30 raw pixels. When shown, lifting more than 30 px above the down
            // point hides the header and anything less springs back; either way the list returns
            // to its first item. When hidden, pulling down more than 30 px shows the header and
            // resets the list.
            if (y < mY && Math.abs(y - mY) > 30) {
                hideHeadLayout(DURATION);
            } else {
                showHeadLayout(DURATION);
            }
            onScroll(-1);
        } else {
            if (y > mY && Math.abs(y - mY) > 30) {
                showHeadLayout(DURATION);
                onScroll(-1);
            } else {
                hideHeadLayout(DURATION);
            }
        }
    }

    private void onMove(float y) {
        // moveY is positive when the finger has moved up.
        int moveY = (int) (mY - y);

        // maxHeight is the negative collapse limit, e.g. a header of 300 and a margin of 60 give
        // -240; the listener gets the dragged distance as a fraction of 240, positive upward.
        int maxHeight = -(mHeadView.getHeight() - (int) mScrollMarginTop);

        if (null != mListener) {
            mListener.onScroll((mY - y)/ -maxHeight);
        }

        // Past the limit the header stays hidden and the overshoot scrolls the list: from
        // translation 0 with moveY 300, the target -300 is beyond -240, so onScroll(60) is called.
        if (translationY - moveY <= maxHeight) {
            onScroll(maxHeight - (translationY - moveY));
            hideHeadLayout(0);

        } else if (translationY - moveY > 0) {
            showHeadLayout(0);

        } else {
            // Between the limits, all three views follow the finger at once, with the tab and
            // pager kept at the header's bottom edge.
            setIsIntercept(true);
            ViewCompat.animate(mHeadView)
                    .translationY(translationY - moveY)
                    .setDuration(0)
                    .start();

            ViewCompat.animate(mTabView)
                    .translationY(translationY - moveY + mHeadView.getHeight())
                    .setDuration(0)
                    .start();

            // setListener(null) drops the end listener left by an earlier show or hide animation,
            // so this instant step fires no callback.
            ViewCompat.animate(mViewPager)
                    .translationY(translationY - moveY + mHeadView.getHeight())
                    .setListener(null)
                    .setDuration(0)
                    .start();
        }
    }

    public boolean isScroll() {
        return mIsParentScroll;
    }

    public boolean isCanScroll() {
        CustomRecyclerView currentScrollView = getCurrentScrollView();
        if (currentScrollView == null)
            return false;

        int height = getContentHeight();

        // Sums only the items that are laid out; the list counts as scrollable when that sum
        // exceeds getContentHeight.
        int childHeight = 0;
        int childCount = getCurrentScrollView().getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = getCurrentScrollView().getLayoutManager().findViewByPosition(i);
            if (child != null) {
                childHeight += child.getHeight();
            }
        }

        return height < childHeight;
    }

    public int getContentHeight() {
        // Container height minus the content frame's top offset and the header and tab heights,
        // e.g. 1800 - 0 - 500 - 100 = 1200; the context must be an Activity.
        return getHeight()
                - ((Activity)getContext())
                .getWindow()
                .findViewById(Window.ID_ANDROID_CONTENT)
                .getTop()
                - mHeadView.getHeight()
                - mTabView.getHeight();
    }

    public void onScroll(float y) {
        if (getCurrentScrollView() == null)
            return;

        // A non-negative y scrolls by 1.5 times its growth since the last call, e.g. 60 after 0
        // scrolls 90 px; a negative y jumps to the first item.
        if (y >= 0) {
            getCurrentScrollView().scrollBy(0, (int)((y - mScrollY) * 1.5));
            mScrollY = y;
        } else {
            getCurrentScrollView().scrollToPosition(0);
        }
    }

    public void showHeadLayout(final int duration) {
        // Both show and hide clear mIsIntercept, so interception stops until a new move qualifies.
        setIsHeadShow(true);
        setIsIntercept(false);

        ViewCompat.animate(mHeadView)
                .translationY(0)
                .setDuration(duration)
                .start();

        ViewCompat.animate(mTabView)
                .translationY(mContentY)
                .setDuration(duration)
                .start();

        ViewCompat.animate(mViewPager)
                .translationY(mContentY)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The listener hears only animated snaps; the instant ones from layout and
                        // onMove stay silent.
                        if (duration > 0 && mListener != null) {
                            mListener.onShowHead();
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setDuration(duration)
                .start();
    }

    public void hideHeadLayout(final int duration) {
        setIsHeadShow(false);
        setIsIntercept(false);
        // The header rises by its height less scroll_margin_top, leaving that margin visible, and
        // the tab and pager move up by the same amount.
        ViewCompat.animate(mHeadView)
                .translationY(-mHeadView.getHeight() + mScrollMarginTop)
                .setDuration(duration)
                .start();

        ViewCompat.animate(mTabView)
                .translationY(mContentY - mHeadView.getHeight() + mScrollMarginTop)
                .setDuration(duration)
                .start();

        ViewCompat.animate(mViewPager)
                .translationY(mContentY - mHeadView.getHeight() + mScrollMarginTop)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (duration > 0 && mListener != null) {
                            mListener.onHideHead();
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setDuration(duration)
                .start();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    /**
     * onScroll receives the drag fraction from onMove; onShowHead and onHideHead follow animated
     * snaps.
     */
    public interface OnScrollListener {
        void onScroll(float slideOffset);
        void onShowHead();
        void onHideHead();
    }

    public interface HeadScrollContent {
        CustomRecyclerView getScrollView();
    }
}
