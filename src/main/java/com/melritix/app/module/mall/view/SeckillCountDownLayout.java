/*
 * Shows a seckill countdown as two-digit hour, minute and second boxes. initTime measures the gap
 * from server time to the end time and draws it at once. It then starts a one-second
 * CountDownTimer that redraws on each tick; when the timer finishes it draws zeros and notifies
 * the optional TimeFinishListener. Each call cancels the previous timer, so one view runs one
 * countdown at a time.
 */
package com.melritix.app.module.mall.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.manager.SystemApiManager;
import com.melritix.app.module.mall.R;

/**
 * @Description：秒杀区域倒计时 view
 */
public class SeckillCountDownLayout extends LinearLayout {
    /**
     * Units in milliseconds, matching CountDownTimer and the time values.
     */
    private static final int SECOND = 1000;
    private static final int MINUTE = SECOND * 60;
    private static final int HOUR = MINUTE * 60;

    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;

    private CountDownTimer mCountDownTimer;

    public SeckillCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating in the constructor ensures the children exist when onFinishInflate looks them
        // up.
        inflate(context, R.layout.mall_layout_seckill_count_down, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvHour = (TextView) findViewById(R.id.tv_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
    }

    public void initTime(long endTime) {
        long nowTime = SystemApiManager.getCurrentServiceTime();
        long dateInterval = endTime - nowTime;
        // An end time already past is clamped to zero, so the boxes show 00:00:00 and no timer
        // starts.
        if (dateInterval < 0) {
            dateInterval = 0L;
        }
        initTextTime(dateInterval);
        // The old timer is cancelled before it is replaced, otherwise two timers would both write
        // to the boxes.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        if (dateInterval > 0) {
            mCountDownTimer = new CountDownTimer(dateInterval, SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                    initTextTime(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    initTextTime(0);
                    if (null != mTimeFinishListener) {
                        mTimeFinishListener.onFinish();
                    }
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * 初始化文本时间
     *
     * @param millisUntilFinished
     */
    private void initTextTime(long millisUntilFinished) {
        // The context is cast to Activity, so this view must be hosted in one. Once that Activity
        // is finishing, the timer is cancelled and nothing is drawn.
        if(((Activity)getContext()).isFinishing()){
            if(null!=mCountDownTimer){
                mCountDownTimer.cancel();
                mCountDownTimer=null;
            }
            return;
        }
        // Example: 3,725,000 ms gives 3725000/3600000 = 1 hour, then 125000/60000 = 2 minutes,
        // then 5000/1000 = 5 seconds, shown as 01:02:05. Hours are not capped at 24, so two days
        // shows 48.
        int nHour = (int) (millisUntilFinished / HOUR);
        int nMinute = (int) (millisUntilFinished % HOUR / MINUTE);
        int nSecond = (int) (millisUntilFinished % MINUTE / SECOND);
        setText(mTvHour, nHour);
        setText(mTvMinute, nMinute);
        setText(mTvSecond, nSecond);
    }

    private void setText(TextView textView, int dateTime) {
        String strDateTime = String.valueOf(dateTime);
        // Values below 10 get a leading zero (7 becomes "07"); larger values keep all their
        // digits.
        if (dateTime < 10) {
            strDateTime = "0" + strDateTime;
        }
        textView.setText(strDateTime);
    }

    /**
     * textColorId is a color resource resolved through getResources().getColor, and bgId is a
     * background resource. Both are applied to all three boxes.
     */
    public void setTextColor(int textColorId, int bgId) {
        setTextColor(mTvHour, textColorId, bgId);
        setTextColor(mTvMinute, textColorId, bgId);
        setTextColor(mTvSecond, textColorId, bgId);
    }

    private void setTextColor(TextView textView, int textColorId, int bgId) {
        textView.setTextColor(getResources().getColor(textColorId));
        textView.setBackgroundResource(bgId);
    }

    /**
     * 时间完成监听
     */
    public interface TimeFinishListener {
        /**
         * 时间完成
         */
        void onFinish();
    }

    /**
     * This listener is optional; when it is null, finishing only draws zeros.
     */
    private TimeFinishListener mTimeFinishListener;

    public void setTimeFinishListener(TimeFinishListener timeFinishListener) {
        mTimeFinishListener = timeFinishListener;
    }
}
