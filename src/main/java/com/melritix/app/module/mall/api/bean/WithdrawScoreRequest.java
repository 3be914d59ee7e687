/*
 * Carries one withdrawal request: uid, the amount in cash, and three strings, ip,
 * networkEnvironment and stationId. Each is stored and returned unchanged, and the strings stay
 * null until set.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 积分提现请求体
 */
public class WithdrawScoreRequest {

    private String uid;
    /**
     * An int, so only whole amounts can be asked for; it is 0 until set.
     */
    private int cash;//提现金额
    private String ip;
    private String networkEnvironment;
    private String stationId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetworkEnvironment() {
        return networkEnvironment;
    }

    public void setNetworkEnvironment(String networkEnvironment) {
        this.networkEnvironment = networkEnvironment;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
