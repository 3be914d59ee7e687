package com.renvitor.base.event;

/**
 * A tab of the main screen was tapped.
 */
public class TabClickEvent {

    private final int mIndex;

    public TabClickEvent(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
