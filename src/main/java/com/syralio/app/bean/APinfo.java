/*
 * A serializable bean for the connected access point, described in the class comment as a hospital
 * wifi device. It holds the serial number, station id and name, province, city and area codes, a
 * business code and a speed flag. The accessors keep the underscore field names, as in getAp_sn
 * and getStation_id.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 当前连接的AP(医院wifi设备)信息
 */
public class APinfo implements Serializable {
    /**
     * Device serial number kept as a string.
     */
    private String ap_sn;
    /**
     * The station id is a string here, not a number.
     */
    private String station_id;
    private String station_name;
    /**
     * The province, city and area codes are strings, so any leading zeros stay as given.
     */
    private String province_code;
    private String city_code;
    private String area_code;
    private String biz_code;
    /**
     * Defaults to false until set.
     */
    private boolean speedAvailable;

    public String getAp_sn() {
        return ap_sn;
    }

    public void setAp_sn(String ap_sn) {
        this.ap_sn = ap_sn;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getBiz_code() {
        return biz_code;
    }

    public void setBiz_code(String biz_code) {
        this.biz_code = biz_code;
    }

    public boolean isSpeedAvailable() {
        return speedAvailable;
    }

    public void setSpeedAvailable(boolean speedAvailable) {
        this.speedAvailable = speedAvailable;
    }
}
