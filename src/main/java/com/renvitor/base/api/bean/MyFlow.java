/*
 * Plain holder for an H5 URL string and three int flow counts. Each field has a getter and setter
 * and is null or 0 until it is set.
 */
package com.renvitor.base.api.bean;

public class MyFlow {

    private String h5Url;

    /**
     * The three counts are independent fields; nothing here checks that totalFlow matches the
     * other two.
     */
    private int unRechargeFlow;

    private int thisYearRechargeFlow;

    private int totalFlow;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getUnRechargeFlow() {
        return unRechargeFlow;
    }

    public void setUnRechargeFlow(int unRechargeFlow) {
        this.unRechargeFlow = unRechargeFlow;
    }

    public int getThisYearRechargeFlow() {
        return thisYearRechargeFlow;
    }

    public void setThisYearRechargeFlow(int thisYearRechargeFlow) {
        this.thisYearRechargeFlow = thisYearRechargeFlow;
    }

    public int getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(int totalFlow) {
        this.totalFlow = totalFlow;
    }
}
