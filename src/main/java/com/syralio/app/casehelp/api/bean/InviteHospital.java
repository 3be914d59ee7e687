/*
 * One hospital found while searching for people to invite. It holds a station id and two station
 * name strings, each returned as set.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;

/**
 * 邀请回答时搜索到的医院
 */
public class InviteHospital implements Serializable {
    /**
     * The station id is a string, so comparisons use equals rather than ==.
     */
    private String stationId;
    private String stationName;
    /**
     * Stored separately from stationName. The class keeps the two values independent and never
     * fills one from the other.
     */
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
