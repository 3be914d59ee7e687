/*
 * Event pairing an ID with a hospital name, both held in public fields set by the constructor.
 */
package com.syralio.app.event;

public class ApplySelectHospNameEvent {

    public String mID ;
    public String mHospName ;

    public ApplySelectHospNameEvent(String mID , String mHospName){
        this.mID = mID ;
        this.mHospName = mHospName ;
    }
}
