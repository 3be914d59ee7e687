/*
 * Event pairing a meeting ID with a boolean flag, both held in public fields.
 */
package com.syralio.app.event;

public class MeetingLookEvent {

    public int meetingId;
    public boolean mBoolFlag ;

    public MeetingLookEvent(int meetingId, boolean flag){
        this.meetingId = meetingId;
        this.mBoolFlag = flag ;
    }
}
