/*
 * Holds a sign-in amount, a count of consecutive sign-ins and whether signing has happened, as
 * three fields each exposed through a plain getter and setter with no checks.
 */
package com.renvitor.base.api.bean;

public class SignBean {
    private int amount;
    private int continuityTimes;
    private boolean haveSigned;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getContinuityTimes() {
        return continuityTimes;
    }

    public void setContinuityTimes(int continuityTimes) {
        this.continuityTimes = continuityTimes;
    }

    public boolean isHaveSigned() {
        return haveSigned;
    }

    public void setHaveSigned(boolean haveSigned) {
        this.haveSigned = haveSigned;
    }
}
