/*
 * Event carrying an integer index for the main tab, read with getmMainIndex and replaceable with
 * setmMainIndex.
 */
package com.syralio.app.event;

public class SeedlingToMainTabEvent {
    private int mMainIndex ;

    public SeedlingToMainTabEvent(int mMainIndex){
        this.mMainIndex = mMainIndex ;
    }

    public int getmMainIndex() {
        return mMainIndex;
    }

    public void setmMainIndex(int mMainIndex) {
        this.mMainIndex = mMainIndex;
    }
}
