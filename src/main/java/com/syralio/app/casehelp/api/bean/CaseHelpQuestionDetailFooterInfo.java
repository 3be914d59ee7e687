/*
 * Carries what the footer under a case detail list needs: a type string plus the case help and
 * department ids, both defaulting to 0.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;

/**
 * 病例详情页列表底部(回答列表/邀请列表)
 */
public class CaseHelpQuestionDetailFooterInfo implements Serializable {
    /**
     * The type is a free string. The class does not limit it to the answer-list or invite-list
     * cases, so callers compare it with equals.
     */
    private String type;
    private int caseHelpId;
    private int departmentId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCaseHelpId() {
        return caseHelpId;
    }

    public void setCaseHelpId(int caseHelpId) {
        this.caseHelpId = caseHelpId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }
}
