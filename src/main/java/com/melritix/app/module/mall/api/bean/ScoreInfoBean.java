/*
 * Carries the numbers for the withdrawal screen: totalScore, rate, the amounts in cashList and the
 * flags bindWx and isFirstCash. cashList is null until set, and the other fields default to 0 or
 * false.
 */
package com.melritix.app.module.mall.api.bean;

import java.util.List;

/**
 * 积分提现信息：rate 为一元现金所需积分
 */
public class ScoreInfoBean {

    private int totalScore;
    private int rate;
    private List<Integer> cashList;//可提现金额
    private boolean bindWx;
    private boolean isFirstCash;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public List<Integer> getCashList() {
        return cashList;
    }

    public void setCashList(List<Integer> cashList) {
        this.cashList = cashList;
    }

    public boolean isBindWx() {
        return bindWx;
    }

    public void setBindWx(boolean bindWx) {
        this.bindWx = bindWx;
    }

    /**
     * The field's is prefix is kept in the accessor names, so bean naming rules map isIsFirstCash
     * and setIsFirstCash to a property named isFirstCash, the same as the field.
     */
    public boolean isIsFirstCash() {
        return isFirstCash;
    }

    public void setIsFirstCash(boolean isFirstCash) {
        this.isFirstCash = isFirstCash;
    }
}
