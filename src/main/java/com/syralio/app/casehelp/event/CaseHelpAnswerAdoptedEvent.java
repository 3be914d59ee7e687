/*
 * Holds one AnswerBean, set in the constructor and read back through a getter; there is no other
 * state.
 */
package com.syralio.app.casehelp.event;

import com.syralio.app.casehelp.api.bean.AnswerBean;

public class CaseHelpAnswerAdoptedEvent {
    private AnswerBean answerBean;

    public AnswerBean getAnswerBean() {
        return answerBean;
    }

    public CaseHelpAnswerAdoptedEvent(AnswerBean answerBean) {
        this.answerBean = answerBean;
    }
}
