/*
 * Event carrying one boolean result, set once by the constructor.
 */
package com.syralio.app.event;

public class AlarmEvent {

    public AlarmEvent(boolean result){
        this.result = result;
    }
    public boolean result;

}
