/*
 * Serializable carrier for one image-group post: case text fields, the attached images, patient
 * sex and age, chosen tags, a department, and a visibility setting with its text. It has only
 * plain fields with getters and setters; nothing is computed, checked or defaulted, so reference
 * fields stay null and int fields stay 0 until set.
 */
package com.syralio.app.doctorimage.bean;

import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagLabel;

import java.io.Serializable;
import java.util.List;

public class DoctorImageGroupInfo implements Serializable{

    /**
     * Kept apart from caseContent and caseDetail; the bean never derives any of these strings from
     * another.
     */
    private String content;

    /**
     * Three case sections kept as separate strings; each getter returns null for a section never
     * set.
     */
    private String caseTitle;
    private String caseDiagnosis;
    private String caseAnalysis;

    private String caseContent;

    /**
     * 医案详情
     */
    private String caseDetail;

    /**
     * 图片信息
     */
    private List<DoctorImageInfo> doctorImageInfos;


    /**
     * Plain ints with no range check; 0 is both the default and a value a caller may set, so an
     * unset sex or age cannot be told apart from 0.
     */
    private int sex;

    private int age;

    /**
     * 已选标签
     */
    private List<ImageTagLabel.ResultBean> selectedTabList;


    /**
     * 科室
     */
    private  DepartmentInfo departmentInfo;

    /**
     * Stored as given with no range check; the bean links it to visibleContent only by name, not
     * by any logic.
     */
    private int visiblePosition;

    /**
     * 可见范围内容
     */
    private String visibleContent;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getCaseContent() {
        return caseContent;
    }

    public void setCaseContent(String caseContent) {
        this.caseContent = caseContent;
    }

    public String getCaseDetail() {
        return caseDetail;
    }

    public void setCaseDetail(String caseDetail) {
        this.caseDetail = caseDetail;
    }

    public List<DoctorImageInfo> getDoctorImageInfos() {
        return doctorImageInfos;
    }

    /**
     * Keeps the caller's list itself, not a copy; Java serialization of this bean also needs the
     * list elements, the tag beans and the department to be serializable.
     */
    public void setDoctorImageInfos(List<DoctorImageInfo> doctorImageInfos) {
        this.doctorImageInfos = doctorImageInfos;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSelectedTabList(List<ImageTagLabel.ResultBean> selectedTabList) {
        this.selectedTabList = selectedTabList;
    }

    public List<ImageTagLabel.ResultBean> getSelectedTabList() {
        return selectedTabList;
    }

    public void setDepartmentInfo(DepartmentInfo departmentInfo) {
        this.departmentInfo = departmentInfo;
    }

    public DepartmentInfo getDepartmentInfo() {
        return departmentInfo;
    }

    public void setVisiblePosition(int visiblePosition) {
        this.visiblePosition = visiblePosition;
    }

    public int getVisiblePosition() {
        return visiblePosition;
    }

    public String getVisibleContent() {
        return visibleContent;
    }

    public void setVisibleContent(String visibleContent) {
        this.visibleContent = visibleContent;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getCaseDiagnosis() {
        return caseDiagnosis;
    }

    public void setCaseDiagnosis(String caseDiagnosis) {
        this.caseDiagnosis = caseDiagnosis;
    }

    public String getCaseAnalysis() {
        return caseAnalysis;
    }

    public void setCaseAnalysis(String caseAnalysis) {
        this.caseAnalysis = caseAnalysis;
    }
}
