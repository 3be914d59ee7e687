/*
 * Event object holding a question id and a table type, both set in the constructor and exposed
 * only through getters.
 */
package com.syralio.app.module.my;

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
