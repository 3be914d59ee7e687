/*
 * Carries one flag, fixed at construction and read through isNeed, telling the view whether login
 * is needed.
 */
package com.renvitor.base.event;

/**
 * 是否需要登录通知view（仅限：MessageSessionListPannelActivity中使用的）
 */
public class MelriTixWifiNeedLoginEvent {

    public boolean isNeed() {
        return mIsNeed;
    }

    private boolean mIsNeed;

    public MelriTixWifiNeedLoginEvent(boolean isNeed) {
        this.mIsNeed = isNeed;
    }
}
