/*
 * Turns a CaseHelpBean's reward-end and overdue timestamps into a prompt string plus a
 * MomentStatus code, delivered through Callback. setLogicCallback must run first, because every
 * handler reads the bean, the callback and the cached seed. Far-off deadlines produce one
 * synchronous callback. Deadlines under an hour start an Android CountDownTimer that reports every
 * minute, then every second, and ends with a final status from onFinish. mIsAnswerCountdowning
 * decides whether timer ticks use the answer-reward wording or the overdue wording. clearTimers
 * stops both timers.
 */
package com.syralio.app.casehelp.manager;

import android.os.CountDownTimer;

import com.renvitor.base.util.DateHelper;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

/**
 * 救助详情 请求回答列表时逻辑处理
 */
public class CaseHelpTimeManager {
    /**
     * Receives every prompt; each handler and every timer tick calls it without a null check.
     */
    private Callback mCallback;
    private CaseHelpBean mCaseHelpBean;
    /**
     * Only the latest timer of each granularity is kept here, and clearTimers cancels only these.
     */
    private CountDownTimer mMinutesCountDownTimer;
    private CountDownTimer mSecondCountdownTimer;
    /**
     * Last prompt handed to the callback; it is rewritten before every callback call.
     */
    private String mTimePrompt;
    /**
     * Cached from the bean in setLogicCallback, so a later change to the bean's normal seed does
     * not reach the prompts.
     */
    private int mNormalSeed;
    /**
     * Set only by answerRewardTimeHandle before it starts a countdown; the timer callbacks read it
     * to pick reward text and reward statuses.
     */
    private boolean mIsAnswerCountdowning;


    private CaseHelpTimeManager() {
    }

    public static CaseHelpTimeManager newInstance() {
        return new CaseHelpTimeManager();
    }


    /**
     * Stores the bean and callback and returns this for chaining with a handler call.
     */
    public CaseHelpTimeManager setLogicCallback(CaseHelpBean caseHelpBean, Callback callback) {
        mCallback = callback;
        this.mCaseHelpBean = caseHelpBean;
        mNormalSeed = mCaseHelpBean.getNormalSeed();
        return this;
    }

    /**
     * 问题到期逻辑处理
     */
    public void questionOverdueHandle() {
        // Milliseconds from now until gmtOverdue; the four units below are all derived from this
        // one duration.
        long endTimeLong = DateHelper.fromCurrentToTimeDurationMills(DateHelper.getTimelong(mCaseHelpBean.getGmtOverdue()));
        long days = DateHelper.getDaysOfMills(endTimeLong);
        long hours = DateHelper.getHoursOfMills(endTimeLong);
        long minutes = DateHelper.getMinutesOfMills(endTimeLong);
        long seconds = DateHelper.getSecondsOfMills(endTimeLong);

        // Two days or more away gives an empty prompt with the after-reward status, so nothing is
        // shown.
        if (days >= 2) {
            //距过期两天及以上：不显示提示
            mTimePrompt = "";
            mCallback.onLogicCallback(mTimePrompt, MomentStatus.after_reward_and_before_overdue_countdown);
        } else {
            //两天以内：显示过期倒计时
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("求助将在");

            if (days > 0) {
                // Folds whole days into hours: with days 1 and hours 5 the text reads 29 hours.
                stringBuilder.append(days * 24 + hours).append("小时后过期");
                mTimePrompt = stringBuilder.toString();
                mCallback.onLogicCallback(mTimePrompt, MomentStatus.overdue_countdowning);
            } else if (hours >= 1) {
                stringBuilder.append(hours).append("小时后过期");
                mTimePrompt = stringBuilder.toString();
                mCallback.onLogicCallback(mTimePrompt, MomentStatus.overdue_countdowning);
            } else if (minutes >= 1) {
                // Under an hour, text comes from the countdown timers asynchronously, not from
                // this method.
                countDown(endTimeLong);
            } else if (seconds >= 1) {
                countDown(endTimeLong);
            } else {
                //问题已到期
                mTimePrompt = "问题已过期";
                mCallback.onLogicCallback(mTimePrompt, MomentStatus.overdue);

            }
        }
    }


    /**
     * 初始化即判断问题过期时间
     */
    public void rewardRestTimeHandle() {
        String gmtRewardEnd = mCaseHelpBean.getGmtRewardEnd();

        // While the reward period is still ahead, the text shows the expected answer time.
        // Otherwise control falls through to the overdue logic above.
        if (DateHelper.isBefore(gmtRewardEnd)) {
            //奖励期未结束
            long l = DateHelper.fromCurrentToTimeDurationMills(DateHelper.getTimelong(gmtRewardEnd));
            long days = DateHelper.getDaysOfMills(l);

            int deltaDays = DateHelper.getDeltaDays(DateHelper.getTimelong(gmtRewardEnd));

            // The stored timestamp is parsed as yyyy-MM-dd HH:mm:ss and only HH:mm is kept for the
            // prompt.
            String hourAndMinuteText = DateHelper.getDateText(gmtRewardEnd, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("预计在");
            // Today and tomorrow take a word; any later day shows the delta day count, for example
            // 3 followed by 天后.
            if (DateHelper.isToday(gmtRewardEnd)) {
                stringBuilder.append("今天");
            } else if (DateHelper.isTomorrow(gmtRewardEnd)) {
                stringBuilder.append("明天");
            } else {
                stringBuilder.append(deltaDays).append("天后");
            }
            stringBuilder.append(hourAndMinuteText).append("前得到解答");
            mTimePrompt = stringBuilder.toString();
            mCallback.onLogicCallback(mTimePrompt, MomentStatus.before_reward);
        } else {
            questionOverdueHandle();
        }
    }

    /**
     * 回答时奖励时间处理
     */
    public void answerRewardTimeHandle() {
        long l1 = DateHelper.fromCurrentToTimeDurationMills(DateHelper.getTimelong(mCaseHelpBean.getGmtRewardEnd()));
        long days = DateHelper.getDaysOfMills(l1);
        long hours = DateHelper.getHoursOfMills(l1);
        long minutes = DateHelper.getMinutesOfMills(l1);
        long seconds = DateHelper.getSecondsOfMills(l1);
        // Only the largest nonzero unit is shown: 1 day 3 hours reads as 1 day. Minutes and
        // seconds hand off to the timers after setting the answer flag.
        if (days >= 1) {
            //天数
            mTimePrompt = (days + "天内回答，") + "被采纳后+" + mNormalSeed + "禾苗";
            mCallback.onLogicCallback(mTimePrompt, MomentStatus.reward_countdowning);
        } else if (hours >= 1) {
            //小时
            mTimePrompt = (hours + "小时内回答，") + "被采纳后+" + mNormalSeed + "禾苗";
            mCallback.onLogicCallback(mTimePrompt, MomentStatus.reward_countdowning);
        } else if (minutes >= 1) {
            //分钟
            mIsAnswerCountdowning = true;
            countDown(l1);

        } else if (seconds >= 1) {
            //秒
            mIsAnswerCountdowning = true;
            countDown(l1);
        } else {
            //回答奖励到期
            mTimePrompt = "回答被采纳后+" + mCaseHelpBean.getOverdueSeed() + "禾苗";
            mCallback.onLogicCallback(mTimePrompt, MomentStatus.reward_overdue);
        }
    }

    /**
     * 分钟秒级
     *
     * @param edTimeMills
     */
    private void countDown(long edTimeMills) {
        // 150000 ms is at least one minute and goes to the minute timer; 45000 ms goes straight to
        // the second timer.
        if (edTimeMills / (60 * 1000) >= 1) {
            countDownMinutes(edTimeMills);
        } else {
            countDownSeconds(edTimeMills);
        }
    }

    /**
     * 分钟级，剩余一分钟内转为秒级
     *
     * @param endTimeMills
     */
    private void countDownMinutes(long endTimeMills) {
        // Ticks once a minute; CountDownTimer also ticks right after start, so the first prompt
        // appears immediately.
        mMinutesCountDownTimer = new CountDownTimer(endTimeMills, 60 * 1000) {
            @Override
            public void onTick(long edMillisInFuture) {
                long minutes = DateHelper.getMinutesOfMills(edMillisInFuture);
                // Once one minute or less remains, the timer cancels itself and hands the
                // remaining milliseconds to a per-second timer.
                if (minutes <= 1) {
                    cancel();
                    countDownSeconds(edMillisInFuture);
                } else if (mIsAnswerCountdowning) {
                    int normalSeed = mNormalSeed;
                    mTimePrompt = (minutes + "分钟内回答，") + "被采纳后+" + normalSeed + "禾苗";
                    mCallback.onLogicCallback(mTimePrompt, MomentStatus.reward_countdowning);
                } else {
                    mTimePrompt = "求助将在" + minutes + "分钟后过期";
                    mCallback.onLogicCallback(mTimePrompt, MomentStatus.overdue_countdowning);
                }
            }

            // Left empty because the second timer started in onTick produces the final status.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void countDownSeconds(long endTimeMills) {
        mSecondCountdownTimer = new CountDownTimer(endTimeMills, 1000) {
            @Override
            public void onTick(long edMillisInFuture) {

                long minutes = DateHelper.getMinutesOfMills(edMillisInFuture);
                StringBuilder time = new StringBuilder();
                StringBuilder timePrompt = new StringBuilder();
                // At exactly one remaining minute the text shows "1分钟". Otherwise it shows whole
                // seconds, so 45500 ms reads as 45 seconds.
                if (minutes == 1) {
                    time.append(minutes).append("分钟");
                } else {
                    time.append((edMillisInFuture / 1000)).append("秒");
                }
                if (mIsAnswerCountdowning) {
                    mTimePrompt = timePrompt.append(time.toString()).append("内回答，被采纳后+").append(mNormalSeed).append("禾苗").toString();
                    mCallback.onLogicCallback(mTimePrompt, MomentStatus.reward_countdowning);
                } else {
                    mTimePrompt = timePrompt.append("求助将在").append(time.toString()).append("后过期").toString();
                    mCallback.onLogicCallback(mTimePrompt, MomentStatus.overdue_countdowning);
                }
            }

            @Override
            public void onFinish() {
                // At the end the prompt becomes the final state: the reward-overdue text with the
                // overdue seed, or the expired question text.
                if (mIsAnswerCountdowning) {
                    int overdueSeed = mCaseHelpBean.getOverdueSeed();
                    mTimePrompt = "回答被采纳后+" + overdueSeed + "禾苗";
                    mCallback.onLogicCallback(mTimePrompt, MomentStatus.reward_overdue);
                } else {
                    mTimePrompt = "问题已过期";
                    mCallback.onLogicCallback(mTimePrompt, MomentStatus.overdue);
                }

            }
        }.start();
    }

    /**
     * 清除倒计时实例
     */
    public void clearTimers(){
        // Cancelling stops further ticks and onFinish calls, so the callback is not reached after
        // the host is gone.
        if(mMinutesCountDownTimer!=null){
            mMinutesCountDownTimer.cancel();
        }
        if(mSecondCountdownTimer!=null){
            mSecondCountdownTimer.cancel();
        }
    }

    /**
     * Status codes passed as the int argument of Callback.onLogicCallback, numbered 0 to 5.
     */
    public static class MomentStatus {
        //1.顶部显示预计在X天Y:00得到解答
        public static final int before_reward = 0;
        //2.奖励期已过，距过期两天及以上，不显示提示
        public static final int after_reward_and_before_overdue_countdown = 1;
        //3.倒计时求助将在X小时后过期
        public static final int overdue_countdowning = 2;
        //4.求助已过期
        public static final int overdue = 3;
        //五.倒计时XX天内回答,被采纳后+X禾苗
        public static final int reward_countdowning = 4;
        //六.回答被采纳后+X禾苗
        public static final int reward_overdue = 5;
    }

    /**
     * Gets the prompt text and one MomentStatus code. With timers it can be called many times,
     * once per tick.
     */
    public interface Callback {
        void onLogicCallback(String timePrompt, int status);
    }
}
