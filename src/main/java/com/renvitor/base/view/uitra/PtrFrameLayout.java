/*
 * Moves a header and one content view down by the offset held in PtrIndicator and steps mStatus
 * through INIT, PREPARE, LOADING, COMPLETE and back to INIT. onInterceptTouchEvent claims a
 * downward drag once it passes the touch slop, and onTouchEvent turns the finger's distance into
 * an offset through movePos, which notifies the handlers and requests layout; onLayout then places
 * both views. On release, an offset past the header height calls startRefresh; otherwise scrollTo
 * animates back to 0 and resets. PtrHandler decides whether a pull may start and does the refresh,
 * while PtrUIHandlers only reflect the state.
 */
package com.renvitor.base.view.uitra;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.renvitor.base.view.uitra.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器: holds a header above one content view. Pulling the content down (when the
 * PtrHandler says it can refresh) moves both; let go beyond the header's height and the refresh
 * begins, the header staying in sight until refreshComplete; let go before and both slide back.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Idle, with the header hidden.
     */
    public static final byte PTR_STATUS_INIT = 1;
    /**
     * A pull has begun, by touch or by autoRefresh, and has not started loading yet.
     */
    public static final byte PTR_STATUS_PREPARE = 2;
    /**
     * Refreshing; only refreshComplete leaves this state, and reset refuses to change it.
     */
    public static final byte PTR_STATUS_LOADING = 3;
    /**
     * The refresh has ended and the header is sliding back; the slide's end resets the state to
     * INIT.
     */
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** The content moves this much slower than the finger. */
    private static final float RESISTANCE = 1.7f;
    /**
     * The length in milliseconds of every scrollTo animation, both moving to the header height and
     * closing.
     */
    private static final int DURATION_TO_CLOSE = 200;

    private View mHeaderView;
    /**
     * Set in onFinishInflate; a header set after inflation does not change it.
     */
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * Read only by canPull, so it stops a new pull from starting but does not end a drag already
     * in progress.
     */
    private boolean mDisallowIntercept;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;
    private final int mTouchSlop;
    /**
     * Moved to the finger's position when a drag starts, so the offset begins at 0 instead of
     * jumping by the slop distance.
     */
    private float mDownY;
    private float mDownX;
    private boolean mIsBeingDragged;
    /**
     * The running offset animation, cancelled when a new one starts or a drag takes over.
     */
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each non-header child overwrites the previous one, so with several children the last
        // becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // Without this, addView would use generateDefaultLayoutParams, making the header fill the
        // height; plain params fail checkLayoutParams and are turned into MarginLayoutParams with
        // the same sizes.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        // At index 0 the header is drawn first, so the content draws over it where they overlap.
        addView(header, 0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        return mContent;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored; handlers are notified in the order they were
        // added.
        if (handler != null && !mPtrUIHandlers.contains(handler)) {
            mPtrUIHandlers.add(handler);
        }
    }

    /** True keeps a child (a pager, a scrolling head) from losing its gesture to the pull. */
    public void requestDisallowInterceptTouch(boolean disallow) {
        mDisallowIntercept = disallow;
    }

    /** True starts the refresh as soon as the header is pulled into sight, before letting go. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This view's own size comes from the default View measuring; the children do not affect
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            // The header is measured without this view's vertical padding and the content with it.
            int heightSpec = child == mHeaderView
                    ? getChildMeasureSpec(heightMeasureSpec, 0, lp.height)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(widthSpec, heightSpec);
        }
        if (mHeaderView != null) {
            // The header's height becomes the distance a pull must pass to refresh, and the offset
            // held while loading.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At offset 0 the header sits wholly above the top edge; for example, with a header of 120
        // and an offset of 80, the header's top is -40 and the content's top is 80 (plus padding).
        int offset = mPtrIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int headerTop = top + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            mContent.layout(left, top + offset, left + mContent.getMeasuredWidth(), top + offset + mContent.getMeasuredHeight());
        }
    }

    private boolean canPull() {
        // A missing PtrHandler permits any pull; a present one is asked each time.
        return isEnabled() && mContent != null && mHeaderView != null && !mDisallowIntercept
                && (mPtrHandler == null || mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // For example, with a slop of 24, a move of dy 30 and dx 10 starts a drag, while
                // dx 40 does not because the move is mostly sideways.
                if (!mIsBeingDragged && dy > mTouchSlop && dy > Math.abs(dx) && !isRefreshing() && canPull()) {
                    mIsBeingDragged = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    // Pulling while the header slides back after a refresh cancels that slide,
                    // which would have reset the state, so the reset is done here so that PREPARE
                    // can follow.
                    if (mStatus == PTR_STATUS_COMPLETE) {
                        reset();
                    }
                    mDownY = ev.getY();
                    mPtrIndicator.setUnderTouch(true);
                    if (mStatus == PTR_STATUS_INIT) {
                        mStatus = PTR_STATUS_PREPARE;
                        for (PtrUIHandler handler : mPtrUIHandlers) {
                            handler.onUIRefreshPrepare(this);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture comes to onTouchEvent and the child
        // receives ACTION_CANCEL.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child took the touch, events arrive here directly; running the intercept logic
        // lets a drag start anyway, and claiming ACTION_DOWN keeps the gesture coming.
        if (!mIsBeingDragged && !onInterceptTouchEvent(ev)) {
            return super.onTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // For example, a finger 170px below the rebased start gives 170 / 1.7 = 100;
                // moving above the start clamps to 0.
                int pos = (int) Math.max(0, (ev.getY() - mDownY) / RESISTANCE);
                movePos(pos);
                // Starts loading the moment the offset passes the header; the drag flag is
                // cleared, so the later moves of this gesture are no longer handled as a pull.
                if (mPullToRefresh && mPtrIndicator.isOverHeader()) {
                    mIsBeingDragged = false;
                    mPtrIndicator.setUnderTouch(false);
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mPtrIndicator.setUnderTouch(false);
                if (mPtrHandler != null) {
                    mPtrHandler.onPull(false, mPtrIndicator.getCurrentPercent());
                }
                // A release past the header refreshes; otherwise the views slide back to 0, and
                // reset brings the state back to INIT.
                if (mPtrIndicator.isOverHeader()) {
                    startRefresh();
                } else {
                    scrollTo(0, new Runnable() {
                        @Override
                        public void run() {
                            reset();
                        }
                    });
                }
                return true;
            default:
                return true;
        }
    }

    private void movePos(int pos) {
        mPtrIndicator.setCurrentPos(pos);
        if (mPtrHandler != null && mPtrIndicator.isUnderTouch()) {
            // Reported only while touched, so animated moves never count as pulling.
            mPtrHandler.onPull(true, mPtrIndicator.getCurrentPercent());
        }
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIPositionChange(this, mPtrIndicator.isUnderTouch(), mStatus, mPtrIndicator);
        }
        // Layout repositions the header and content from the new offset on every step, including
        // each animation frame.
        requestLayout();
    }

    private void scrollTo(int to, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates from the current offset, so a cancelled animation is continued from wherever it
        // stopped.
        mAnimator = ValueAnimator.ofInt(mPtrIndicator.getCurrentPosY(), to);
        mAnimator.setDuration(DURATION_TO_CLOSE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
                // The end action runs only on the final frame; a cancelled animation never reaches
                // it, so its reset is skipped.
                if (animation.getAnimatedFraction() >= 1f && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void startRefresh() {
        // Prevents a second refresh from starting while one is already loading.
        if (isRefreshing()) {
            return;
        }
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        // Holds the header in view at its full height, or slides it away while loading continues.
        scrollTo(mKeepHeaderWhenRefresh ? mPtrIndicator.getHeaderHeight() : 0, null);
        if (mPtrHandler != null) {
            // The refresh work starts after the UI handlers have been told and the animation has
            // begun.
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** Shows the header and refreshes, as if the user had pulled. */
    public void autoRefresh() {
        // Ignored while pulling, loading or sliding back; only the idle state can start an
        // automatic refresh.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        startRefresh();
    }

    /** Ends the refresh and slides the header away. */
    public void refreshComplete() {
        // Calls made when no refresh is loading are ignored.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        scrollTo(0, new Runnable() {
            @Override
            public void run() {
                reset();
            }
        });
    }

    private void reset() {
        // Keeps a reset from overwriting a refresh that is already loading.
        if (mStatus == PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIReset(this);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill this view.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params are converted to MarginLayoutParams; onLayout does not read the
        // margins.
        return p instanceof MarginLayoutParams;
    }
}
