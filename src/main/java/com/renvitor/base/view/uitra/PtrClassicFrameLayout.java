package com.renvitor.base.view.uitra;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitor.base.view.uitra.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 下拉刷新: a PtrFrameLayout with its own header, a line of text telling the state (or a Lottie
 * animation, once setAnimationJson names one). init names the view that must be scrolled to its
 * top before a pull starts and the listener that does the refresh.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /** 刷新回调 */
    public interface RefreshListener {
        void onRefresh();
    }

    /** Last refresh time of each screen that asked for it, by its class. */
    private static final Map<String, Long> sLastUpdateTimes = new HashMap<>();

    private FrameLayout mHeader;
    private TextView mTvState;
    private LottieAnimationView mAnimationView;
    private String mLastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeader = new FrameLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, padding, 0, padding);
        mTvState = new TextView(context);
        mTvState.setGravity(Gravity.CENTER);
        mHeader.addView(mTvState, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setHeaderView(mHeader);
        addPtrUIHandler(new HeaderUIHandler());
    }

    /** Refreshes once as the screen runs: the screens that call this load only through the listener. */
    public void init(View scrollView, RefreshListener listener) {
        init(scrollView, listener, true);
    }

    /**
     * @param scrollView    the pull starts only while this view cannot scroll further up
     * @param autoRefresh   whether to refresh once as soon as the screen runs, as a pull would
     */
    public void init(final View scrollView, final RefreshListener listener, boolean autoRefresh) {
        setKeepHeaderWhenRefresh(true);
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            });
        }
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                View target = scrollView == null || scrollView == PtrClassicFrameLayout.this ? content : scrollView;
                if (target instanceof RecyclerView && ((RecyclerView) target).getChildCount() > 0) {
                    // its scroll offset is an estimate that counts a hidden (zero-high) header as scrolled past
                    View first = ((RecyclerView) target).getChildAt(0);
                    return ((RecyclerView) target).getChildAdapterPosition(first) == 0 && first.getTop() >= target.getPaddingTop();
                }
                return !target.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onPull(boolean pulling, float percent) {
            }
        });
    }

    /**
     * Shows the named Lottie animation (an asset) in the header instead of the state text.
     */
    public void setAnimationJson(String animationJson) {
        if (mAnimationView == null) {
            mAnimationView = new LottieAnimationView(getContext());
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            mHeader.addView(mAnimationView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        mTvState.setVisibility(GONE);
        mAnimationView.setAnimation(animationJson);
        mAnimationView.loop(true);
    }

    /** The header tells when the screen of this object was last refreshed. */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateTimeKey = object == null ? null : object.getClass().getName();
    }

    private String pullText(String state) {
        if (mLastUpdateTimeKey != null && sLastUpdateTimes.containsKey(mLastUpdateTimeKey)) {
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(sLastUpdateTimes.get(mLastUpdateTimeKey)));
            return state + "\n上次更新 " + time;
        }
        return state;
    }

    private class HeaderUIHandler implements PtrUIHandler {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            mTvState.setText(pullText("下拉刷新"));
            if (mAnimationView != null) {
                mAnimationView.cancelAnimation();
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            mTvState.setText(pullText("下拉刷新"));
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            mTvState.setText("正在刷新...");
            if (mAnimationView != null) {
                mAnimationView.playAnimation();
            }
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            mTvState.setText("刷新完成");
            if (mLastUpdateTimeKey != null) {
                sLastUpdateTimes.put(mLastUpdateTimeKey, System.currentTimeMillis());
            }
            if (mAnimationView != null) {
                mAnimationView.pauseAnimation();
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if (isUnderTouch && status == PTR_STATUS_PREPARE) {
                mTvState.setText(pullText(ptrIndicator.isOverHeader() ? "松开刷新" : "下拉刷新"));
            }
        }
    }
}
