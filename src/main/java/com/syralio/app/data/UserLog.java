/*
 * Serializable log record of app, device, network and location details for one user; every field
 * is a String, and toJsonString produces its fastjson JSON form.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 用户上网日志：设备、网络与位置
 */
public class UserLog implements Serializable {
    /**
     * All sixteen fields are Strings, so even x_code and y_code are emitted as quoted JSON text,
     * not numbers.
     */
    private String user_id;
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding a
     * field makes older serialized copies fail with InvalidClassException.
     */
    private String app_version;
    private String device_id;
    /**
     * Device identifiers are plain strings; nothing here reads them from the device, and callers
     * fill them in.
     */
    private String imei;
    private String imsi;
    private String mac;
    private String operationcode;
    private String phone;
    private String phone_model;
    /**
     * Free text; OS names are not normalised here.
     */
    private String platform_os;
    private String reg_from;
    private String sn;
    private String sys_version;
    private String url;
    private String x_code;
    private String y_code;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOperationcode() {
        return operationcode;
    }

    public void setOperationcode(String operationcode) {
        this.operationcode = operationcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getPlatform_os() {
        return platform_os;
    }

    public void setPlatform_os(String platform_os) {
        this.platform_os = platform_os;
    }

    public String getReg_from() {
        return reg_from;
    }

    public void setReg_from(String reg_from) {
        this.reg_from = reg_from;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSys_version() {
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getX_code() {
        return x_code;
    }

    public void setX_code(String x_code) {
        this.x_code = x_code;
    }

    public String getY_code() {
        return y_code;
    }

    public void setY_code(String y_code) {
        this.y_code = y_code;
    }

    /**
     * fastjson builds keys from the getters, so getUser_id yields "user_id", and it leaves null
     * fields out by default: an object with only user_id set to "42" serializes as
     * {"user_id":"42"}.
     */
    public String toJsonString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
