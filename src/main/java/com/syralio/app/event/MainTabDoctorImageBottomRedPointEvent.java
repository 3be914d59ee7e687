/*
 * Event carrying whether the red point is present; isHasRedPoint reads the flag, and
 * setHasRedPoint can change it after construction.
 */
package com.syralio.app.event;

/**
 * 图文专业号的事件 请刷新底部的红色标记点
 */
public class MainTabDoctorImageBottomRedPointEvent {

    private boolean hasRedPoint;

    public MainTabDoctorImageBottomRedPointEvent(boolean hasRedPoint){
        this.hasRedPoint = hasRedPoint ;
    }

    public boolean isHasRedPoint() {
        return hasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }


}
