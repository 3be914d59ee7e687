package com.renvitor.base.view.uitra;

import com.renvitor.base.view.uitra.indicator.PtrIndicator;

/**
 * UI callbacks for a refresh cycle: reset, prepare, begin and complete, plus position changes
 * while pulling.
 */
public interface PtrUIHandler {

    /**
     * When the content view has reached top and fresh has been completed, view will be reset.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * prepare !
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI after refresh
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * When in pull step
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
