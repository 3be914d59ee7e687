/*
 * Serializable query body for one page of patients: page number and size, name and company
 * filters, a tag id and a labeled flag.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 患者列表查询请求体; isLabeled 为 null 时不按是否已打标签筛选
 */
public class PatientReqBody implements Serializable {
    private int pageNum;
    private int pageSize;
    private String realName;
    private String companyName;
    /**
     * tagId is a primitive, so when never set it reads 0 rather than null.
     */
    private int tagId;
    /**
     * This is a boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean isLabeled;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public Boolean getIsLabeled() {
        return isLabeled;
    }

    public void setIsLabeled(Boolean isLabeled) {
        this.isLabeled = isLabeled;
    }
}
