/*
 * Carries a draw count, a consecutive sign-in count and today's sign-in flag through plain getters
 * and setters; nothing is validated, so a negative count is stored exactly as given.
 */
package com.renvitor.base.api.bean;

public class SignLotteryBean {

    //抽奖次数
    private int drawTimes;

    //连续签到次数
    private int continuityTimes;

    //今日是否签到
    private boolean todayIsSign;

    public int getDrawTimes() {
        return drawTimes;
    }

    public void setDrawTimes(int drawTimes) {
        this.drawTimes = drawTimes;
    }

    public int getContinuityTimes() {
        return continuityTimes;
    }

    public void setContinuityTimes(int continuityTimes) {
        this.continuityTimes = continuityTimes;
    }

    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    public void setTodayIsSign(boolean todayIsSign) {
        this.todayIsSign = todayIsSign;
    }

}
