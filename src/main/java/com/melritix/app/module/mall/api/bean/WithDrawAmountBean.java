/*
 * Holds one withdrawal amount, given to the constructor and changeable through setAmount, with two
 * flags, selected and firstCash, that start false and change only through their setters.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 提现金额格子
 */
public class WithDrawAmountBean {

    public WithDrawAmountBean(int amount) {
        this.amount = amount;
    }

    private int amount;
    private boolean selected;
    private boolean firstCash;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFirstCash() {
        return firstCash;
    }

    public void setFirstCash(boolean firstCash) {
        this.firstCash = firstCash;
    }
}
