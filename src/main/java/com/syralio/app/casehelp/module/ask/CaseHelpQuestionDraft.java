/*
 * A case help question draft: title, content and the chosen departments. The class comment says it
 * is kept as JSON in shared preferences.
 */
package com.syralio.app.casehelp.module.ask;

import com.renvitor.base.api.bean.DepartmentsInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 本地保存的病例求助草稿(JSON存入SP)
 */
public class CaseHelpQuestionDraft implements Serializable {
    private String questionTitle;
    private String questionContent;
    /**
     * The accessors follow this exact spelling of the field name. The setter stores the caller's
     * list reference, so later changes to that list also show in the draft.
     */
    private List<DepartmentsInfo> selectDepartsmentList;

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public List<DepartmentsInfo> getSelectDepartsmentList() {
        return selectDepartsmentList;
    }

    public void setSelectDepartsmentList(List<DepartmentsInfo> selectDepartsmentList) {
        this.selectDepartsmentList = selectDepartsmentList;
    }
}
