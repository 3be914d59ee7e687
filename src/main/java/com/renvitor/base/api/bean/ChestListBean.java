package com.renvitor.base.api.bean;

/**
 * A seedling chest: the seedlings it holds, the task count that opens it, and whether it was received.
 */
public class ChestListBean {
    private int id;
    private int amount;
    private int atTimes;
    private boolean received;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAtTimes() {
        return atTimes;
    }

    public void setAtTimes(int atTimes) {
        this.atTimes = atTimes;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
