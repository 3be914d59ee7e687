/*
 * Event carrying one flag in a public field, set once by the constructor.
 */
package com.syralio.app.event;

public class OneKeyAllLookEvent {

    public boolean allLookFlag;///一键已诊断的标识, true代表一键已诊,false代表一件未诊

    public OneKeyAllLookEvent(boolean allLookFlag){
        this.allLookFlag = allLookFlag;
    }
}
