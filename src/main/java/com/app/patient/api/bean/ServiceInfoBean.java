/*
 * Carries one service list entry: patient avatar URL, mobile, question time and two order objects.
 * PatientOrderDetailHeaderView reads it and takes the report order only when orderType equals
 * CommonOrderBean.OrderType.report_analyze, and the image-text order for every other value.
 */
package com.app.patient.api.bean;

/**
 * 我的服务列表的一项：orderType 为 1 时看 consultationReportVO（报告讲解），3 时看 consultationImageTextVO（图文问诊）
 */
public class ServiceInfoBean {

    private int orderType;
    private String headUrl;
    /**
     * The header view shows only its last four characters, and nothing from it when it is shorter
     * than four.
     */
    private String mobile;
    /**
     * The header view turns this into a Date as milliseconds and skips it when it is 0 or
     * negative.
     */
    private long questionTime;
    private CommonOrderBean consultationReportVO;
    private CommonOrderBean consultationImageTextVO;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(long questionTime) {
        this.questionTime = questionTime;
    }

    public CommonOrderBean getConsultationReportVO() {
        return consultationReportVO;
    }

    public void setConsultationReportVO(CommonOrderBean consultationReportVO) {
        this.consultationReportVO = consultationReportVO;
    }

    public CommonOrderBean getConsultationImageTextVO() {
        return consultationImageTextVO;
    }

    public void setConsultationImageTextVO(CommonOrderBean consultationImageTextVO) {
        this.consultationImageTextVO = consultationImageTextVO;
    }
}
