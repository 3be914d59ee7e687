/*
 * Holds station-level figures as plain fields: two rates kept as Strings, a station name, a
 * boolean status, three int flow counters and a link. Each field has a direct getter and setter
 * with no conversion or checks, so unset counters read 0 and unset strings read null.
 */
package com.renvitor.base.api.bean;

public class WifiInfo {

    //中标率
    private String total;

    //取缓存驻网率
    private String occupancyRate;

    //接入点
    private String stationName;

    //是否老设备
    private boolean status;

    private int weekFlow;//本周流量
    private int todayFlow;//本日
    private int tomorrowFlow;//明日
    private String h5Url;//h5链接

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOccupancyRate() {
        return occupancyRate;
    }

    public void setOccupancyRate(String occupancyRate) {
        this.occupancyRate = occupancyRate;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * The getter follows boolean naming for status; false is the default, which the field comment
     * reads as not an old device.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getWeekFlow() {
        return weekFlow;
    }

    public void setWeekFlow(int weekFlow) {
        this.weekFlow = weekFlow;
    }

    public int getTodayFlow() {
        return todayFlow;
    }

    public void setTodayFlow(int todayFlow) {
        this.todayFlow = todayFlow;
    }

    public int getTomorrowFlow() {
        return tomorrowFlow;
    }

    public void setTomorrowFlow(int tomorrowFlow) {
        this.tomorrowFlow = tomorrowFlow;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
