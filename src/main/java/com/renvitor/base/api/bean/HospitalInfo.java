package com.renvitor.base.api.bean;

import java.io.Serializable;

/**
 * A hospital (station); conStationName is the name typed by the user when his hospital is not listed.
 */
public class HospitalInfo implements Serializable {
    private String stationId;
    private String stationName;
    private String conStationName;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getConStationName() {
        return conStationName;
    }

    public void setConStationName(String conStationName) {
        this.conStationName = conStationName;
    }
}
