/*
 * Event object carrying one boolean flag, set in the constructor and read through isNewRead.
 */
package com.syralio.app.event;

public class MyNewReadNotifyEvent {

    private boolean mIsNewRead;

    public boolean isNewRead() {
        return mIsNewRead;
    }

    public MyNewReadNotifyEvent(boolean isNewRead) {
        this.mIsNewRead = isNewRead;
    }
}
