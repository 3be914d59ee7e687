/*
 * Carries an int id and a collect flag, both fixed at construction and exposed only through
 * getters.
 */
package com.syralio.app.casehelp.event;

public class CaseHelpAnswerCollectEvent {
    private int id;
    private boolean isCollect;

    public CaseHelpAnswerCollectEvent(int id, boolean isCollect) {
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
