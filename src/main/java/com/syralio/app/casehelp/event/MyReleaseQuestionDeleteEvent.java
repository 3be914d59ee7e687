/*
 * Carries a question id and an int table type, both fixed at construction and read through
 * getters.
 */
package com.syralio.app.casehelp.event;

public class MyReleaseQuestionDeleteEvent {
    private int id;
    private int tableType;

    public MyReleaseQuestionDeleteEvent(int id, int tableType) {
        this.id = id;
        this.tableType = tableType;
    }

    public int getId() {
        return id;
    }

    public int getTableType() {
        return tableType;
    }
}
