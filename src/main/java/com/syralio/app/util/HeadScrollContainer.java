/*
 * Holds a head view, a tab view and a ViewPager, named by ids in XML attributes. It slides the
 * head up as the user drags up, leaving mScrollMarginTop pixels visible, and slides it back down
 * on a downward drag. onInterceptTouchEvent takes a vertical drag only when the current page's
 * list is at its top (mIsParentScroll false). onTouchEvent then moves all three views together
 * through onMove, and on release snaps them with showHeadLayout or hideHeadLayout. Extra drag
 * beyond the collapse range scrolls the current page's list through onScroll. An optional
 * OnScrollListener receives drag progress and show and hide callbacks.
 */
package com.syralio.app.util;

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
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.uitra.PtrFrameLayout;
import com.syralio.app.R;

public class HeadScrollContainer extends RelativeLayout {
    /**
     * Length of the snap animations passed to setDuration, in milliseconds.
     */
    private final int DURATION = 300;

    private int mTouchSlop;
    private boolean mIsHeadShow;
    private boolean mIsIntercept;
    private View mHeadView;
    private View mTabView;
    private ViewPager mViewPager;
    private boolean mIsParentScroll = false;
    /**
     * Obtained in the constructor and recycled in onFinishInflate, so the attributes can be read
     * only once, after the children exist.
     */
    private TypedArray mTypeArray;
    /**
     * Pixels of the head that stay visible when it is collapsed.
     */
    private float mScrollMarginTop;

    public interface HeadScrollContent {
        CustomRecyclerView getScrollView();
    }

    public HeadScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.HeadScrollContainer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mIsHeadShow = true;
        mIsIntercept = false;

        // attribute indices: head id, tab id, view pager id, scroll margin top
        int headId, tabId, viewpagerId;
        try {
            headId = mTypeArray.getResourceId(0, 0);
            tabId = mTypeArray.getResourceId(1, 0);
            viewpagerId = mTypeArray.getResourceId(2, 0);
            // getDimensionPixelSize returns whole pixels, which are stored here as a float.
            mScrollMarginTop = mTypeArray.getDimensionPixelSize(3, 0);
        } finally {
            mTypeArray.recycle();
        }

        mHeadView = findViewById(headId);
        mTabView = findViewById(tabId);
        mViewPager = (ViewPager) findViewById(viewpagerId);
        // If any of the three views cannot be found, inflation fails at once instead of causing
        // null dereferences later in touch handling.
        if (mHeadView == null || mTabView == null || mViewPager == null) {
            throw new IllegalStateException("HeadScrollContainer need setting id in xml");
        }
        // These are the ViewPager's layout params. The rule lays the pager out below the tab, and
        // both get the same translation, so they move as one block.
        RelativeLayout.LayoutParams tabLayoutParams = (LayoutParams) mViewPager.getLayoutParams();
        tabLayoutParams.addRule(RelativeLayout.BELOW, mTabView.getId());

        // mHeight starts at 0, so the first non-zero layout triggers this, and so does every later
        // change in the head's height. mContentY is set to the new height and the head is reshown
        // without animation. For example, a head 400 px tall puts the tab and pager at
        // translationY 400.
        mHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mHeight;

            @Override
            public void onGlobalLayout() {
                int height = mHeadView.getHeight();
                if (mHeight != height) {
                    mHeight = height;
                    mContentY = height;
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
                // Fetching the new page's list refreshes mIsParentScroll for it and attaches the
                // scroll listener, so intercept decisions follow the visible page.
                getCurrentScrollView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setIsHeadShow(boolean isHeadShow) {
        mIsHeadShow = isHeadShow;
    }

    public boolean isHeadShow() {
        return mIsHeadShow;
    }

    public void setIsIntercept(boolean isIntercept) {
        mIsIntercept = isIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Inside a PtrFrameLayout, once the head has moved from 0 the pull-to-refresh parent is
        // told not to intercept MOVE events, so dragging the head back is not taken as a pull.
        // ACTION_UP lets it intercept again.
        ViewParent parent = getParent();
        if (parent instanceof PtrFrameLayout) {
            PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) parent;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mHeadView.getTranslationY() != 0) {
                        ptrFrameLayout.requestDisallowInterceptTouch(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ptrFrameLayout.requestDisallowInterceptTouch(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean mIsCanMove;
    private float mDownX;
    private float mDownY;
    private float mContentY;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getRawX();
        float currentY = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float subX = currentX - mDownX;
            float subY = currentY - mDownY;
            // The drag is taken when the head is hidden and the finger moved down by more than the
            // touch slop, or when the head is shown and the finger moved up at all. It must also
            // be mostly vertical. For example, with the head shown, subY -12 and subX 5
            // intercepts. Raw coordinates are used because the children themselves are translated.
            if (mIsCanMove && ((!mIsHeadShow && subY > mTouchSlop) || (mIsHeadShow && subY < 0))) {
                if (Math.abs(subY) > Math.abs(subX)) {
                    mIsIntercept = true;
                }
            }
        } else {
            // This is recomputed on every non-MOVE action; MOVE events keep the value from the
            // last DOWN or UP.
            mIsCanMove = canMove();
            if (mIsCanMove) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = currentX;
                    mDownY = currentY;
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
    public boolean onTouchEvent(MotionEvent ev) {
        // The default handling runs first and its result is returned unchanged; the head movement
        // is a side effect.
        boolean result = super.onTouchEvent(ev);
        if (mIsCanMove) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                onMove(ev.getRawY());
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                mIsIntercept = false;
                onUp(ev.getRawY());
            }
        }
        return result;
    }


    /**
     * Returns false when the list is scrolled away from its top, or when the head is shown and the
     * laid-out items do not fill the content area.
     */
    private boolean canMove() {
        boolean isCanMove = true;
        if (isScroll()) {
            isCanMove = false;
        } else if (!isCanScroll() && isHeadShow()) {
            isCanMove = false;
        }
        return isCanMove;
    }

    public CustomRecyclerView getCurrentScrollView() {
        // The current page's object from instantiateItem must implement HeadScrollContent, or the
        // cast throws ClassCastException. This method is called from canMove, isCanScroll,
        // onScroll and page changes, and sets a new scroll listener each time.
        HeadScrollContent headScrollContent = (HeadScrollContent) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (headScrollContent == null) {
            return null;
        }
        CustomRecyclerView currentScrollView = headScrollContent.getScrollView();
        if (currentScrollView == null) {
            return null;
        }
        setIsParentScroll(currentScrollView);
        currentScrollView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setIsParentScroll(recyclerView);
            }
        });
        return currentScrollView;
    }

    private void setIsParentScroll(RecyclerView recyclerView) {
        View childView = recyclerView.getLayoutManager().findViewByPosition(0);
        // The flag is false only when item 0 is laid out and its top is at or below the top
        // padding. For example, with paddingTop 8, a first item with top 8 gives false. A first
        // item that is off screen (null) gives true.
        if (childView != null && childView.getTop() >= recyclerView.getPaddingTop()) {
            mIsParentScroll = false;
        } else {
            mIsParentScroll = true;
        }
    }

    /**
     * Raw Y of the touch-down and the head translation at that moment; onMove measures from both.
     */
    float mY;
    float translationY;

    private void onDown(float y) {
        mY = y;
        mScrollY = 0;
        translationY = mHeadView.getTranslationY();
    }

    /**
     * A release more than 30 px in the direction that changes state toggles the head; anything
     * shorter snaps back. For example, with the head shown, down at 800 and up at 760 is 40 px
     * upward, so the head hides. onScroll(-1) sends the list back to position 0.
     */
    private void onUp(float y) {
        if (isHeadShow()) {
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
        // delta is positive when the finger has moved up. deltaY is the lowest head translation.
        // For example, with head 400 and margin 100, deltaY is -300, and an upward move of 150
        // reports 0.5 to the listener.
        int delta = (int) (mY - y);
        int deltaY = -(mHeadView.getHeight() - (int) mScrollMarginTop);
        if (mListener != null) {
            mListener.onScroll((mY - y) / -deltaY);
        }
        // Past full collapse, the head is pinned and the overflow scrolls the list. From
        // translation 0 with delta 350: -350 <= -300, so onScroll(50).
        if (translationY - delta <= deltaY) {
            onScroll(deltaY - (translationY - delta));
            hideHeadLayout(0);
        } else if (translationY - delta > 0) {
            showHeadLayout(0);
        } else {
            setIsIntercept(true);
            ViewCompat.animate(mHeadView).translationY(translationY - delta).setDuration(0).start();
            ViewCompat.animate(mTabView).translationY(translationY - delta + mHeadView.getHeight()).setDuration(0)
                    .start();
            // Clearing the listener keeps an earlier snap's onShowHead or onHideHead from firing
            // for this drag step.
            ViewCompat.animate(mViewPager).translationY(translationY - delta + mHeadView.getHeight()).setListener(null)
                    .setDuration(0).start();
        }
    }

    public boolean isScroll() {
        return mIsParentScroll;
    }

    /**
     * Sums the heights of items currently laid out, since findViewByPosition gives null for the
     * rest. Returns true only when that sum exceeds getContentHeight.
     */
    public boolean isCanScroll() {
        CustomRecyclerView customRecyclerView = getCurrentScrollView();
        if (customRecyclerView == null) {
            return false;
        }
        int contentHeight = getContentHeight();
        int scrollHeight = 0;

        int childCount = getCurrentScrollView().getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View view = getCurrentScrollView().getLayoutManager().findViewByPosition(i);
            if (view != null) {
                scrollHeight += view.getHeight();
            }
        }
        if (contentHeight < scrollHeight) {
            return true;
        }
        return false;
    }

    public int getContentHeight() {
        // The context must be an Activity. Example: 1800 - 0 - 400 - 120 = 1280.
        View contentView = ((Activity) getContext()).getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        int top = contentView.getTop();
        return getHeight() - top - mHeadView.getHeight() - mTabView.getHeight();
    }

    float mScrollY;

    /**
     * offset is the total overflow since touch-down. Only the increment is scrolled, scaled by
     * 1.5. For example, with mScrollY 20 and offset 50, the list scrolls 45 and mScrollY becomes
     * 50. A negative offset jumps to the top.
     */
    public void onScroll(float offset) {
        CustomRecyclerView customRecyclerView = getCurrentScrollView();
        if (customRecyclerView == null) {
            return;
        }
        if (offset >= 0) {
            customRecyclerView.scrollBy(0, (int) ((offset - mScrollY) * 1.5));
            mScrollY = offset;
        } else {
            customRecyclerView.scrollToPosition(0);
        }
    }

    public void showHeadLayout(final int duration) {
        setIsHeadShow(true);
        setIsIntercept(false);
        ViewCompat.animate(mHeadView).translationY(0).setDuration(duration).start();
        ViewCompat.animate(mTabView).translationY(mContentY).setDuration(duration).start();
        ViewCompat.animate(mViewPager).translationY(mContentY).setListener(
                new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Only animated calls notify the listener, so the zero-duration calls from
                        // layout and onMove do not.
                        if (duration > 0 && mListener != null) {
                            mListener.onShowHead();
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                }).setDuration(duration).start();
    }


    public void hideHeadLayout(final int duration) {
        setIsHeadShow(false);
        setIsIntercept(false);

        // With head 400 and margin 100, the head moves to -300 and the tab and pager move to 100.
        ViewCompat.animate(mHeadView).translationY(-mHeadView.getHeight() + mScrollMarginTop).setDuration(duration).start();
        ViewCompat.animate(mTabView).translationY(mContentY - mHeadView.getHeight() + mScrollMarginTop).setDuration(duration).start();
        ViewCompat.animate(mViewPager).translationY(mContentY - mHeadView.getHeight() + mScrollMarginTop).setListener(
                new ViewPropertyAnimatorListener() {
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
                }).setDuration(duration).start();
    }


    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mListener = onScrollListener;
    }

    private OnScrollListener mListener;

    /**
     * onScroll receives drag distance as a fraction of the collapse range, positive upward and not
     * clamped.
     */
    public interface OnScrollListener {
        void onShowHead();

        void onHideHead();

        void onScroll(float offset);
    }
}
