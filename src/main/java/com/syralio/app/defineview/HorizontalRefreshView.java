/*
 * A HorizontalScrollView that adds pull-to-refresh at its right end. Once the content is scrolled
 * fully to the right, further leftward finger moves scroll the first child itself, up to about
 * MAX_SCROLL_HEIGHT pixels. onInterceptTouchEvent records the down position and onTouchEvent turns
 * each move into a step in commonOnTouchEvent. On release a Handler steps the child's scroll back
 * to zero, and the registered RefreshListener is called if the pull passed half the maximum. The
 * arrow and hint views are found by id after inflation, and the arrow flip animations are prepared
 * in init.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;

public class HorizontalRefreshView extends HorizontalScrollView {
    public interface RefreshListener {
        void refresh();
    }

    protected Context mContext;
    /**
     * Last finger x in this view's coordinates; each ACTION_MOVE takes the difference from it and
     * then updates it, so every move is incremental.
     */
    private float touchX; //横向滚动
    private boolean STATUS_MOVE;       // 是否处于移动状态

    /**
     * Child scroll during the spring-back, stepped toward 0 by resetPositionHandler.
     */
    private int scrollX = 0;// 记录滚动大小

    private boolean handleStop = false;//是否停止滚动调整位置 当手指抬起时候为true 否则为false
    /**
     * A tenth of the scroll at release, at least 1 in magnitude and with the same sign.
     */
    private int eachStep = 0;//每次设置的偏移量

    private final static int MAX_SCROLL_HEIGHT = 100;//最大滚动大小
    private final static float SCROLL_RATIO = 1f;//滚动比
    private ImageView mArrawIv;
    private TextView mRefreshHintTv;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;
    private boolean startAnim;
    private boolean endAnim;
    private View mView;

    RefreshListener mRefreshListener;
    private boolean canRefresh;

    public HorizontalRefreshView(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public HorizontalRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    public HorizontalRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Both rotations pivot on the arrow's centre, take 200 ms and keep their end angle after
     * finishing.
     */
    private void init() {

        // 向上箭头转180度向下
        mFlipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setDuration(200);
        mFlipAnimation.setFillAfter(true);

        // 向下箭头恢复原样
        mReverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setDuration(200);
        mReverseFlipAnimation.setFillAfter(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is pulled; with no child mView stays null and onTouchEvent passes
        // every event straight to the scroll view.
        if (getChildCount() > 0) {
            mView = getChildAt(0);
        }
        initView();
    }

    public void initView() {
        mArrawIv = (ImageView) findViewById(R.id.arrow_iv);
        mRefreshHintTv = (TextView) findViewById(R.id.refreshhint_tv);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is saved here because a child may consume ACTION_DOWN, in which case
        // it never reaches this view's onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mView == null) {
            return super.onTouchEvent(ev);
        }
        commonOnTouchEvent(ev);

        return super.onTouchEvent(ev);
    }

    private void commonOnTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                STATUS_MOVE = false;
                // A nonzero child scroll means the content was pulled; handleStop lets the handler
                // run and animation starts the spring-back.
                if (mView.getScrollX() != 0) {
                    handleStop = true;
                    animation();
                }
                if (mArrawIv != null) {
                    mArrawIv.clearAnimation();
                }

                startAnim = false;
                endAnim = false;
                // canRefresh is cleared before the callback, so one release fires the listener at
                // most once.
                if (canRefresh) {
                    canRefresh = false;
                    if (mRefreshListener != null) {
                        mRefreshListener.refresh();
                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                STATUS_MOVE = false;
                break;
            case MotionEvent.ACTION_MOVE:
                STATUS_MOVE = true;
                // Positive when the finger moves left, which pulls the child further. Example:
                // touchX 300 and new x 290 give move 10, then scrollBy(10, 0).
                int move = (int) (touchX - ev.getX());
                touchX = ev.getX();
                if (isNeedMove()) {
                    int oldScrollX = mView.getScrollX();
                    int newScrollX = (int) (move * SCROLL_RATIO);
                    // Both the current scroll and the step must be under 100, so the pull can
                    // overshoot by one step: from 95 a step of 10 reaches 105, and after that
                    // moves are ignored. A rightward move gives a negative step and scrolls the
                    // child back.
                    if (oldScrollX < MAX_SCROLL_HEIGHT
                            && newScrollX < MAX_SCROLL_HEIGHT) {
                        mView.scrollBy(newScrollX, 0);
                        handleStop = false;
                        // Uses the scroll before this step: once it is past 50, releasing will
                        // trigger the refresh listener.
                        if (oldScrollX > MAX_SCROLL_HEIGHT / 2) {
                            endAnim = false;
                            canRefresh = true;
                        }
                    }

                }
                break;
            default:
                STATUS_MOVE = false;
                break;
        }
    }

    private void beginAnim() {
        if (!startAnim) {
            startAnim = true;
            if (mArrawIv != null) {
                mArrawIv.clearAnimation();
                mArrawIv.startAnimation(mFlipAnimation);
            }
            endAnim = false;
            canRefresh = true;
        }
    }

    private void endAnim() {
        if (!endAnim) {
            endAnim = true;
            if (mArrawIv != null) {
                mArrawIv.clearAnimation();
                mArrawIv.startAnimation(mReverseFlipAnimation);
            }
            startAnim = false;
            canRefresh = false;
        }
    }

    /**
     * 判断是否需要移动
     */
    private boolean isNeedMove() {
        // True only when the scroll view sits exactly at its right end, where its scroll equals
        // the child's width minus this view's width.
        int scrollDistance = mView.getMeasuredWidth() - getWidth();
        int scrollX = getScrollX();
        if (scrollX == scrollDistance) {
            return true;
        }
        return false;
    }

    /**
     * 模拟手动回弹
     */
    Handler resetPositionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (scrollX != 0) {
                if (!handleStop) {
                    return;
                }
                scrollX = scrollX - eachStep;
                if ((eachStep < 0 && scrollX > 0)
                        || (eachStep > 0 && scrollX < 0)) {
                    scrollX = 0;
                }
                mView.scrollTo(scrollX, 0);
                sendEmptyMessageDelayed(0, 5);
            }
        }
    };

    private void animation() {
        scrollX = mView.getScrollX();

        // 回滚速度
        eachStep = scrollX / 10;
        if (eachStep == 0) {
            // For scrolls from -9 to 9 the division gives 0, so a step of plus or minus 1 still
            // lets the loop reach 0.
            eachStep = Integer.signum(scrollX);
        }
        resetPositionHandler.sendEmptyMessage(0);
    }

    public void setRefreshListener(RefreshListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }
}
