/*
 * Response of serviceTagList, combining the tag list and the company list in one object.
 */
package com.syralio.app.healthmanage.bean;

import java.util.List;

public class ServiceTagAndCompanyResultBean {
    private List<ServiceTagListResultBean> tagList;
    private List<ServiceCompanyListResultBean> companyList;

    /**
     * The getters return the stored list references directly. Changes through them affect this
     * bean, and a list missing from the response stays null.
     */
    public List<ServiceTagListResultBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<ServiceTagListResultBean> tagList) {
        this.tagList = tagList;
    }

    public List<ServiceCompanyListResultBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<ServiceCompanyListResultBean> companyList) {
        this.companyList = companyList;
    }
}
