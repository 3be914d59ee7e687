/*
 * Event reporting whether a bar is collapsed; the flag is set once in the constructor and has no
 * setter.
 */
package com.syralio.app.event;

public class DoctorPicFragmentBarChangeEvent {

    private boolean isCollapse ;

    public DoctorPicFragmentBarChangeEvent(boolean isCollapse){
        this.isCollapse = isCollapse ;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

}
