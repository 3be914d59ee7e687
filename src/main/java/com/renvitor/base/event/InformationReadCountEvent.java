package com.renvitor.base.event;

/**
 * Carries only the id; the read count itself is not included.
 */
public class InformationReadCountEvent {
    private String mInformationId;
    public InformationReadCountEvent(String mInformationId) {
        this.mInformationId = mInformationId;
    }

    public String getInformationId() {
        return mInformationId;
    }

    public void setInformationId(String mInformationId) {
        this.mInformationId = mInformationId;
    }
}
