/*
 * Event object that carries one integer action code, fixed when it is constructed.
 */
package com.syralio.app.event;

public class LoginSuccessNotifyEvent {

    private int mAction;

    public int getAction() {
        return mAction;
    }

    public LoginSuccessNotifyEvent(int action) {
        this.mAction = action;
    }
}
