/*
 * Holds the response of hasAnalysisAccess: whether access is granted, the phone it was checked
 * for, and a URL string.
 */
package com.syralio.app.healthmanage.bean;

public class AnalysisAccessInfo {
    private boolean hasAccess;
    private String phone;
    private String skipUrl;

    /**
     * The getter follows the JavaBean boolean pattern, so the property is exposed as hasAccess.
     */
    public boolean isHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
