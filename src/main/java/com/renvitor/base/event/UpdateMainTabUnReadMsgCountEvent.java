package com.renvitor.base.event;

public class UpdateMainTabUnReadMsgCountEvent {
    /**
     * Carries no count; receivers get only the signal to update.
     */
    public UpdateMainTabUnReadMsgCountEvent(){}
}
