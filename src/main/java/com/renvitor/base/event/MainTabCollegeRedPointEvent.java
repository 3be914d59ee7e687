package com.renvitor.base.event;

/**
 * 医生学院tab红点显示
 */

public class MainTabCollegeRedPointEvent {
    /**
     * No constructor is declared, so hasRedPoint starts false until it is set.
     */
    private boolean hasRedPoint;

    public boolean isHasRedPoint() {
        return hasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }
}
