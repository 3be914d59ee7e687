/*
 * Event carrying a tab index, set by the constructor and read through getIndex.
 */
package com.syralio.app.event;

public class CaseHelpTabChangeEvent {
    int index;

    public int getIndex() {
        return index;
    }

    public CaseHelpTabChangeEvent(int index) {
        this.index = index;
    }
}
