package com.renvitor.base.view.uitra.indicator;

/**
 * Where the pull stands: the header's height, how far the content is pulled down now and before,
 * and whether a finger is on the screen.
 */
public class PtrIndicator {

    private int mHeaderHeight;
    private int mCurrentPos;
    private int mLastPos;
    private boolean mIsUnderTouch;

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public void setCurrentPos(int pos) {
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        mIsUnderTouch = underTouch;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }

    /** Pulled at least the header's height. */
    public boolean isOverHeader() {
        return mHeaderHeight > 0 && mCurrentPos >= mHeaderHeight;
    }

    /** How far of the header's height is pulled, 1 when just the header shows. */
    public float getCurrentPercent() {
        return mHeaderHeight == 0 ? 0 : mCurrentPos * 1f / mHeaderHeight;
    }
}
