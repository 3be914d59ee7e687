/*
 * Extends the doctor card with the blacklist, report and consultation switches from
 * PatientService.doctorInfo, and turns each 0/1 code into a boolean.
 */
package com.app.patient.api.bean;

/**
 * 服务信息
 */
public class DoctorServiceInfo extends DoctorInfoBean {
    /**
     * black : 是否拉黑 0否 1是
     * reportStatus : 报告开通 0停用 1启用
     * serviceStatus : 咨询开通 0停用 1启用
     */

    private int black;
    /**
     * Shares its name with modifyServiceOrAmount's reportStatus parameter, as serviceStatus below
     * does, so a changed value can be sent back there.
     */
    private int reportStatus;   // 报告开通状态
    private int serviceStatus;  // 咨询开通状态

    public int getBlack() {
        return black;
    }

    /**
     * True only for 1. A value of 0, or any other value, counts as not blacklisted.
     */
    public boolean isBlack() {
        return black == 1;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public boolean isOpenDiagnose() {
        return serviceStatus == 1;
    }

    public boolean isOpenReport() {
        return reportStatus == 1;
    }
}
