/*
 * Carries a single collect flag, fixed at construction and read through isCollect.
 */
package com.syralio.app.casehelp.event;

public class CaseHelpQuestionDetailCollectEvent {
    private boolean isCollect;

    public CaseHelpQuestionDetailCollectEvent(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isCollect() {
        return isCollect;
    }
}
