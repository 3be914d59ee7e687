/*
 * Adds a rubber-band effect to a ScrollView. When a drag pushes past the top or bottom edge, the
 * single child moves by half the finger distance, and on release it snaps back to its laid-out
 * position with a slide animation. onLayout records that resting position, and dispatchTouchEvent
 * tracks each gesture with the pull flags and isMoved. Every event still goes on to normal
 * ScrollView handling afterwards. XML attributes or the setters can turn off either direction, and
 * scroll changes are passed on to an optional listener.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.renvitor.base.R;

public class BounceScrollView extends ScrollView {
    /**
     * Only the first child is tracked. With no children this stays null, and touch events pass
     * straight through.
     */
    private View contentView;
    /**
     * The child's bounds from the last layout; each drag offsets from here and each release
     * returns here.
     */
    private Rect originalRect = new Rect();

    /**
     * Halves the drag: a 100 px finger move shifts the content 50 px.
     */
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Snap-back animation length in milliseconds.
     */
    private static final int ANIM_TIME = 300;
    private static final String TAG = "ElasticScrollView";

    private float startY;
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    private boolean isMoved = false;                    // 是否需要要动画
    private boolean mIsForbidPullUp = false;            // 禁止上拉
    private boolean mIsForbidPullDown = false;          // 禁止下拉

    private OnScrollListener mOnScrollListener;         // 监听

    /**
     * 监听时间回调
     */
    public interface OnScrollListener {
        void onScrollChanged(final int x, final int y, final int oldX, final int oldY);
    }

    /**
     * 设置监听
     * @param listener 监听
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    /**
     * 构造方法
     * @param context 上下文对象
     */
    public BounceScrollView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     * @param context 上下文对象
     * @param attrs 自定义属性
     */
    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =  context.getTheme().obtainStyledAttributes(attrs, R.styleable.BounceScrollView, 0, 0);

        mIsForbidPullUp = a.getBoolean(R.styleable.BounceScrollView_is_forbid_pull_up, false);
        mIsForbidPullDown = a.getBoolean(R.styleable.BounceScrollView_is_forbid_pull_down, false);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        super.onLayout(changed, l, t, r, b);

        if (contentView == null) {
            return;
        }

        // Refreshed on every layout so that the bounce always returns to the latest laid-out
        // bounds.
        originalRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Edge state is sampled at the start of the gesture, so a drag that begins
                // mid-scroll cannot bounce until it reaches an edge.
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // While no edge is reached, the baseline keeps moving with the finger. A pull that
                // starts partway through a drag is then measured from the point where the edge was
                // hit, so the content does not jump.
                if (!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                    break;
                }
                
                int deltaY = (int) (ev.getY() - startY);
                boolean shouldMove = (canPullDown && deltaY > 0)
                        || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);
                if (shouldMove) {
                    // The int cast truncates: a deltaY of 81 gives an offset of 40.
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left,
                            originalRect.top + offset,
                            originalRect.right,
                            originalRect.bottom + offset);

                    isMoved = true;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isMoved) {
                    // The child is put back at once, and the animation draws it sliding from its
                    // dragged top to originalRect.top over ANIM_TIME.
                    TranslateAnimation ta = new TranslateAnimation(0, 0,
                            contentView.getTop(), originalRect.top);
                    ta.setDuration(ANIM_TIME);
                    contentView.startAnimation(ta);

                    contentView.layout(originalRect.left, originalRect.top,
                            originalRect.right, originalRect.bottom);

                    // The flags are cleared so that the next gesture samples the edges afresh.
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                }

                break;
            }
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    // 判断是否能够向下拉动
    private boolean isCanPullDown() {
        if (mIsForbidPullDown) {
            return false;
        }

        // This holds at the top, or once the viewport passes the content's bottom. For example,
        // content of 800 in a 1000 view is true at scroll 0.
        return getScrollY() == 0
                || contentView.getHeight() < getHeight() + getScrollY();
    }

    // 判断是否能够向上拉动
    private boolean isCanPullUp() {
        if (mIsForbidPullUp) {
            return false;
        }

        // This holds at the bottom edge: content of 2000, a view of 1000 and scroll 1000 give 2000
        // <= 2000.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    /**
     * 设置是否能够向上拉动
     * @param isForbidPullUp 是否能够向上拉动
     */
    public void setForbidPullUp(boolean isForbidPullUp) {
        mIsForbidPullUp = isForbidPullUp;
    }

    /**
     * 设置是否能够向下拉动
     * @param isForbidPullDown 是否能够向下拉动
     */
    public void setForbidPullDown(boolean isForbidPullDown) {
        mIsForbidPullDown = isForbidPullDown;
    }
}
