/*
 * One company entry in ServiceTagAndCompanyResultBean's companyList, with a selection flag.
 */
package com.syralio.app.healthmanage.bean;

public class ServiceCompanyListResultBean {
    private String companyName;
    private boolean isSelect;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter select is stored into isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
