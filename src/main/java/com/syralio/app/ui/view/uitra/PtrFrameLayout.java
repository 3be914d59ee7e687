/*
 * Runs a pull-to-refresh gesture over a FrameLayout by tracking one vertical offset, mOffset,
 * which onLayout applies to both the header (placed just above it) and the content (pushed down by
 * it). Touch interception starts a drag once a downward move passes the touch slop and the
 * PtrHandler agrees through canPull. onTouchEvent then turns finger movement into offset, divided
 * by the resistance. Reaching the refresh offset on release, or during the drag in pull-to-refresh
 * mode, starts a refresh and calls onRefreshBegin; otherwise the offset animates back to zero.
 * Every offset change goes through setOffset, which notifies subclasses through onPositionChange.
 */
package com.syralio.app.ui.view.uitra;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：内容在顶部时下拉露出头部，超过刷新距离后松手开始刷新，
 * refreshComplete 后收回。头部为第一个子控件(可没有)，内容为最后一个子控件。
 */
public class PtrFrameLayout extends FrameLayout {
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    /**
     * Divisor applied to finger movement: at 1.7, a 170px drag moves the header 100px.
     */
    private float mResistance = 1.7f;
    /**
     * The refresh offset is the header height times this ratio; for example, a 100px header gives
     * 120px.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Time in ms used both to snap back after a short pull and to move to the held position when a
     * refresh starts.
     */
    private int mDurationToClose = 200;
    /**
     * Time in ms to collapse the header after refreshComplete.
     */
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;
    private final int mTouchSlop;

    /**
     * Current pull distance in px, never negative; the one value that places both header and
     * content.
     */
    private int mOffset;
    /**
     * Y at ACTION_DOWN; the slop test measures from here.
     */
    private float mDownY;
    /**
     * Y of the last handled move, the base for incremental deltas while dragging.
     */
    private float mLastY;
    private boolean mDragging;
    private boolean mRefreshing;
    /**
     * At most one offset animation runs at a time: a new animation or a new drag cancels the
     * previous one.
     */
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 设置头部(放在最底层，位于内容上方) */
    protected void setHeaderView(View header) {
        // Removing the old header keeps a single header child. Index 0 puts it below the content
        // in drawing order.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        // The content is cached on first lookup as the last child, unless that child is the
        // header. Child changes after that are not picked up.
        if (mContent == null && getChildCount() > 0 && getChildAt(getChildCount() - 1) != mHeaderView) {
            mContent = getChildAt(getChildCount() - 1);
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /** true 时拉到刷新距离即开始刷新，不等松手 */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private int getRefreshOffset() {
        int height = getHeaderHeight();
        // Falls back to 60dp when there is no header or it is not measured yet. Otherwise, for
        // example, a 50px header with ratio 1.2 gives 60px.
        return height == 0 ? (int) (60 * getResources().getDisplayMetrics().density)
                : (int) (height * mRatioOfHeaderHeightToRefresh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout lays everything out first; header and content are then moved to new vertical
        // positions by the offset.
        super.onLayout(changed, left, top, right, bottom);
        View content = getContentView();
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            // The header's bottom sits at the offset, so at offset 0 it lies fully above the
            // visible area.
            mHeaderView.layout(mHeaderView.getLeft(), mOffset - h, mHeaderView.getRight(), mOffset);
        }
        if (content != null && content != mHeaderView) {
            content.layout(content.getLeft(), getPaddingTop() + mOffset, content.getRight(),
                    getPaddingTop() + mOffset + content.getMeasuredHeight());
        }
    }

    private void setOffset(int offset) {
        // Clamps at zero so dragging up cannot lift the content above its rest position. Every
        // change notifies the subclass and requests layout.
        mOffset = Math.max(0, offset);
        onPositionChange(mOffset, getRefreshOffset(), mRefreshing);
        requestLayout();
    }

    /** 下拉位置变化，子类更新头部显示 */
    protected void onPositionChange(int offset, int refreshOffset, boolean refreshing) {
    }

    private boolean canPull() {
        // No new pull can start during a refresh or when no handler is set.
        return !mRefreshing && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset for each gesture; both reference points start at the down position.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Only a downward move past the slop, measured from the down point, can start a
                // drag. Upward or smaller moves stay with the children.
                if (!mDragging && dy > mTouchSlop && canPull()) {
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    // Moves the delta base here so the slop distance already travelled is not
                    // added to the offset.
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once dragging starts, the rest of the gesture is taken from the children.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no child took the gesture, later events arrive here without passing through
        // onInterceptTouchEvent, so it is called directly to run the slop and canPull test.
        // Returning true for ACTION_DOWN keeps the following moves coming here.
        if (!mDragging && !onInterceptTouchEvent(ev)) {
            return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // The delta is divided by the resistance: a 34px move at 1.7 adds 20px.
                setOffset((int) (mOffset + dy / mResistance));
                // In pull-to-refresh mode the refresh starts mid-drag and dragging ends, so later
                // moves in this gesture no longer change the offset.
                if (mPullToRefresh && mOffset >= getRefreshOffset()) {
                    mDragging = false;
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Cancel is handled like release, so a cancelled drag past the threshold still
                // refreshes.
                if (mOffset >= getRefreshOffset()) {
                    startRefresh();
                } else {
                    animateTo(0, mDurationToClose);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        // Set before the callback so the subclass shows the refreshing state and canPull blocks
        // new drags.
        mRefreshing = true;
        onPositionChange(mOffset, getRefreshOffset(), true);
        // Holds the header fully visible during the refresh, or collapses it when keeping is off.
        animateTo(mKeepHeaderWhenRefresh ? getHeaderHeight() : 0, mDurationToClose);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** 刷新完成，收起头部 */
    public void refreshComplete() {
        // Does not check whether a refresh is running; calling it at any time collapses the
        // header.
        mRefreshing = false;
        animateTo(0, mDurationToCloseHeader);
    }

    private void animateTo(int target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation carries on from where the
        // view is.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        // Negative durations are clamped to zero.
        mAnimator.setDuration(Math.max(0, duration));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
