/*
 * Holds the fields of a photo group as a mutable bean, and DoctorImageService sends it as the
 * request body of saveGroup and saveActivityGroup. Each getter and setter reads or writes its
 * field with no checks, so null strings and any integer pass through unchanged. The two nested
 * classes hold the integer codes meant for bizType and caseGender, and the case fields sit beside
 * the general group fields in the same body.
 */
package com.syralio.app.doctorimage.api.bean;

import java.io.Serializable;

/**
 * 影像备注信息
 */
public class PhotoGroupBody implements Serializable {

    private String address;
    private String baseInfo;
    private String cases;
    private String describe;
    private String groupName;
    private String hlDeptId;
    private String hlDeptName;
    private String labelIds;
    private String photoIds;
    private String sn;
    private String visible;
    /**
     * Holds a BizType code, COMMON (1) or CASE (2); an unset int field stays 0, which matches
     * neither constant.
     */
    private int bizType;
    /**
     * Age in years as a plain int; an unset value stays 0.
     */
    private int caseAge;
    /**
     * Holds a CaseGender code; an unset int field stays 0, which is the same value as
     * CaseGender.NONE.
     */
    private int caseGender;
    private String caseContent;
    private String caseDesc;
    private String caseTitle;
    private String caseDiagnosis;
    private String caseAnalysis;

    /**
     * 城市信息
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 个人信息
     */
    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * 病例数据
     */
    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    /**
     * 描述
     */
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * 影像套图名称
     */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * 专科代码
     */
    public String getHlDeptId() {
        return hlDeptId;
    }

    public void setHlDeptId(String hlDeptId) {
        this.hlDeptId = hlDeptId;
    }

    /**
     * 专科名称
     */
    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    /**
     * 标签id
     */
    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    /**
     * 连载图id
     */
    public String getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(String photoIds) {
        this.photoIds = photoIds;
    }

    /**
     * 套图的sn
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Stored and returned as given, with no conversion to a boolean.
     */
    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * 影像类型 1 普通 2 病例
     */
    public int getBizType() {
        return bizType;
    }

    /**
     * Any int is accepted, so a value outside BizType.COMMON and BizType.CASE is kept as it is.
     */
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * 年龄(岁)
     */
    public int getCaseAge() {
        return caseAge;
    }

    public void setCaseAge(int caseAge) {
        this.caseAge = caseAge;
    }

    /**
     * 性别：0=未知；1=男；2=女
     */
    public int getCaseGender() {
        return caseGender;
    }

    /**
     * Any int is accepted; only 0, 1 and 2 have constants in CaseGender.
     */
    public void setCaseGender(int caseGender) {
        this.caseGender = caseGender;
    }

    /**
     * 内容
     */
    public String getCaseContent() {
        return caseContent;
    }

    public void setCaseContent(String caseContent) {
        this.caseContent = caseContent;
    }

    /**
     * 病例摘要
     */
    public String getCaseDesc() {
        return caseDesc;
    }

    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }

    /**
     * 病例名称
     */
    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    /**
     * 诊断
     */
    public String getCaseDiagnosis() {
        return caseDiagnosis;
    }

    public void setCaseDiagnosis(String caseDiagnosis) {
        this.caseDiagnosis = caseDiagnosis;
    }

    /**
     * 分析
     */
    public String getCaseAnalysis() {
        return caseAnalysis;
    }

    public void setCaseAnalysis(String caseAnalysis) {
        this.caseAnalysis = caseAnalysis;
    }

    /**
     * Non-static inner class that holds only compile-time constants, so code can read
     * PhotoGroupBody.BizType.CASE without creating an instance.
     */
    public class BizType {

        /**
         * 	影像类型 1 普通  2 病例
         */
        public static final int COMMON = 1;
        public static final int CASE = 2;
    }

    /**
     * Same pattern as BizType: the constants are read through the qualified name and no instance
     * is needed.
     */
    public class CaseGender{
        /**
         *	性别，0=未知；1=男；2=女
         */
        public static final int NONE = 0;
        public static final int MAN = 1;
        public static final int WOMAN = 2;
    }
}
