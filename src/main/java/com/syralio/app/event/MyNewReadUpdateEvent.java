/*
 * Event object carrying an integer action; the nested Action class holds the two codes, UPDATE as
 * 0 and CANCEL as 1, but the constructor accepts any int.
 */
package com.syralio.app.event;

public class MyNewReadUpdateEvent {

    public static class Action {
        public static int UPDATE = 0;
        public static int CANCEL = 1;
    }

    private int mAction;

    public int getAction() {
        return mAction;
    }

    public MyNewReadUpdateEvent(int action) {
        this.mAction = action;
    }
}
