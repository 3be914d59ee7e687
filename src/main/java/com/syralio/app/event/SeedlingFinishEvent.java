/*
 * Immutable event carrying the finished task's index, read through getmIndex.
 */
package com.syralio.app.event;

/**
 * 禾苗任务完成，mIndex 为完成的任务序号
 */
public class SeedlingFinishEvent {
    private final int mIndex;

    public SeedlingFinishEvent(int index) {
        mIndex = index;
    }

    public int getmIndex() {
        return mIndex;
    }
}
