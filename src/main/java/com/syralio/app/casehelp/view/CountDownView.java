/*
 * Shows a ticking countdown label and hides its container when time runs out. Callers chain
 * setDuration and setOnCountDownFinishCallback before calling start. The running timer is kept
 * both in the label's tag and in a static map keyed by hashCode, so cancel stops one view and
 * cancelAllTimers stops every running view.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitor.base.util.DateHelper;
import com.syralio.app.casehelp.R;

public class CountDownView extends LinearLayout {

    public static SparseArray<CountDownTimer> mCountDownMap = new SparseArray<>();

    private LottieAnimationView mLottieAnimView;
    private TextView mTvCountdowning;
    /**
     * Remaining time in milliseconds; a value of zero or less makes start hide the container
     * instead of counting.
     */
    private long mDuration;
    private Callback mCallback;

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.case_help_countdown_view, this);
        initView();
    }

    private void initView() {
        mLottieAnimView = (LottieAnimationView) findViewById(R.id.lottie_anim_view);
        mTvCountdowning = (TextView) findViewById(R.id.tv_countdowning);
    }

    public CountDownView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public CountDownView setOnCountDownFinishCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Stops the running countdown, if any. The running timer is kept in the text view tag so a
     * restart or a rebind without a countdown can cancel it.
     */
    public void cancel() {
        CountDownTimer timer = (CountDownTimer) mTvCountdowning.getTag();
        if (timer != null) {
            timer.cancel();
            mTvCountdowning.setTag(null);
        }
        mCountDownMap.remove(hashCode());
    }

    public void start() {
        // A restart cancels the running timer instead of running two timers.
        cancel();

        if (mDuration > 0) {
            // Ticks once per second, so a 90000 ms duration shows about 90 updates before
            // onFinish.
            CountDownTimer countDownTimer = new CountDownTimer(mDuration, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mTvCountdowning.setText(DateHelper.countDown(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // The finished timer is removed from the map before the container is hidden
                    // and the callback runs.
                    mCountDownMap.remove(CountDownView.this.hashCode());
                    hideSelf();
                    mCallback.onCountdownFinish();
                }
            }.start();

            mTvCountdowning.setTag(countDownTimer);
            mCountDownMap.put(hashCode(), countDownTimer);
            // Only this view is made visible here; a parent hidden earlier by hideSelf stays
            // hidden.
            setVisibility(VISIBLE);
        } else {
            hideSelf();
        }
    }

    private void hideSelf() {
        ViewGroup parent = (ViewGroup) getParent();

        // The parent is hidden only when this view is its sole child. If the parent has other
        // children, nothing is hidden, including this view.
        if (parent != null && parent.getChildCount() == 1) {
            parent.setVisibility(GONE);
        }
    }

    public interface Callback {
        void onCountdownFinish();
    }

    public static void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }

        int size = mCountDownMap.size();

        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = mCountDownMap.get(mCountDownMap.keyAt(i));

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        // Clearing the map drops every entry, but each label's tag still holds its cancelled timer
        // until the next cancel or start.
        mCountDownMap.clear();
    }
}
