package com.renvitor.base.event;

public class WorkTableUnReadHotEvent {
    /**
     * These defaults are always overwritten by the only constructor.
     */
    private boolean isWorkTableHotVisible = false;
    private int mUnReadMsgCount = 0;

    /**
     * Visibility and count are independent; nothing forces a hidden state when the count is zero
     * or negative.
     */
    public WorkTableUnReadHotEvent(boolean visible, int unReadCount) {
        isWorkTableHotVisible = visible;
        mUnReadMsgCount = unReadCount;
    }
    public boolean isWorkTableHotVisible() {
        return isWorkTableHotVisible;
    }

    public void setWorkTableHotVisible(boolean workTableHotVisible) {
        isWorkTableHotVisible = workTableHotVisible;
    }

    public int getUnReadMsgCount() {
        return mUnReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        mUnReadMsgCount = unReadMsgCount;
    }
}
