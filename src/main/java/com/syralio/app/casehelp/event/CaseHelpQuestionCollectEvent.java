/*
 * Carries a question id and a collect flag, both fixed at construction and exposed only through
 * getters.
 */
package com.syralio.app.casehelp.event;

public class CaseHelpQuestionCollectEvent {
    private int id;
    private boolean isCollect;

    public CaseHelpQuestionCollectEvent(int id, boolean isCollect) {
        this.id = id;
        this.isCollect = isCollect;
    }

    public int getId() {
        return id;
    }

    public boolean isCollect() {
        return isCollect;
    }
}
