/*
 * Carries an AnswerBean and can apply it to a list of RecyclerInfo rows. update finds the
 * CaseHelpBean whose id equals the answer's question id, raises its answer count by one, and
 * returns that row's position, so a caller knows which row changed.
 */
package com.syralio.app.casehelp.event;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.util.List;

public class CaseHelpAnswerSuccessEvent {
    private AnswerBean answerBean;

    public CaseHelpAnswerSuccessEvent(AnswerBean answerBean) {
        this.answerBean = answerBean;
    }

    public AnswerBean getAnswerBean() {
        return answerBean;
    }

    public int update(List<RecyclerInfo> data) {
        // An empty list gives -1, the same value returned when no row matches.
        if (ListUtil.isEmpty(data)) {
            return -1;
        }

        for (RecyclerInfo recyclerInfo : data) {
            Object object = recyclerInfo.getObject();
            // indexOf finds the first element equal to this row, so duplicate entries in the list
            // could report an earlier position.
            int index = data.indexOf(recyclerInfo);
            if (object instanceof CaseHelpBean) {
                CaseHelpBean caseHelpBean = (CaseHelpBean) object;
                if (caseHelpBean.getId() == answerBean.getQuestionId()) {
                    caseHelpBean.setAnswerCount(caseHelpBean.getAnswerCount() + 1);
                    // Only the first matching question is incremented; returning here stops the
                    // scan, so later rows with the same id stay unchanged.
                    return index;
                }
            }
        }

        return -1;
    }
}
