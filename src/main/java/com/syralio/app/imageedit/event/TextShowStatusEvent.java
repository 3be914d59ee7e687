/*
 * An event carrying one show flag, set in the constructor and read through isShow.
 */
package com.syralio.app.imageedit.event;

public class TextShowStatusEvent {

    public boolean isShow() {
        return isShow;
    }

    public TextShowStatusEvent(boolean isShow) {
        this.isShow = isShow;
    }

    private boolean isShow;
}
