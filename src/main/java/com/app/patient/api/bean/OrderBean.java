/*
 * Holds the order record found in CommonOrderBean.suffererOrderVo: ids, order number, creation,
 * payment and change times as text, a status, a service type and two prices. Both prices stay
 * strings, and getPayPrice chooses which one to show without parsing either. OrderType gives the
 * type codes; because it is a static nested class, it is reachable without an outer instance.
 */
package com.app.patient.api.bean;

import android.text.TextUtils;

/**
 * 订单
 */
public class OrderBean {

    /**
     * doctorId : 124
     * gmtCreatetime : 2019-05-15 23:11:20
     * gmtModified : 2019-05-15 23:11:20
     * id : 21
     * orderCreatetime : 2019-05-15 23:11:20
     * orderNo : 1234
     * orderPaytime : 2019-05-15 23:11:20
     * orderStatus : 1
     * orderType : 1
     * originalCost : 100.00
     * realPrice : 100.00
     * uid : examplestring
     */

    private String doctorId;
    private String gmtCreatetime;
    private String gmtModified;
    private int id;
    private String orderCreatetime;
    private String orderNo;
    private String orderPaytime;
    /**
     * Numeric status, 0 until set; the sample shows 1.
     */
    private int orderStatus;
    /**
     * Read against OrderType; these are the same codes 1 to 3 as PatientService's SERVICE_TYPE
     * constants.
     */
    private int orderType;  // 服务类型：1报告讲解 2快速咨询 3图文咨询
    private String originalCost;
    /**
     * Price actually charged. When it is null or empty, getPayPrice falls back to originalCost.
     */
    private String realPrice;
    private String uid;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderCreatetime() {
        return orderCreatetime;
    }

    public void setOrderCreatetime(String orderCreatetime) {
        this.orderCreatetime = orderCreatetime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPaytime() {
        return orderPaytime;
    }

    public void setOrderPaytime(String orderPaytime) {
        this.orderPaytime = orderPaytime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
    }

    public String getRealPrice() {
        return realPrice;
    }

    /**
     * Returns realPrice unless it is null or empty, and otherwise originalCost. For example,
     * realPrice "80.00" gives "80.00", and realPrice "" with originalCost "100.00" gives "100.00".
     * If both are missing, the null or empty originalCost is returned as is.
     */
    public String getPayPrice() {
        if (TextUtils.isEmpty(realPrice))
            return originalCost;
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * Static, unlike CommonOrderBean.OrderType, with upper-case names but the same values.
     */
    public static class OrderType {
        public static final int REPORT_ANALYZE = 1;    // 报告分析
        public static final int QUICK_DIAGNOSE = 2;   // 快速问诊
        public static final int PIC_TEXT_DIAGNOSE = 3; // 图文问诊
    }
}
