package com.renvitor.base.event;

/**
 * Carries a new praise count for one information id. The count stays a String, so receivers parse
 * it and handle invalid text.
 */
public class InformationPraiseEvent {
    private String mInformationPraiseCount;
    private String mInformationId;

    public InformationPraiseEvent(String mInformationPraiseCount, String mInformationId) {
        this.mInformationPraiseCount = mInformationPraiseCount;
        this.mInformationId = mInformationId;
    }

    public String getInformationPraiseCount() {
        return mInformationPraiseCount;
    }

    public void setInformationPraiseCount(String mInformationPraiseCount) {
        this.mInformationPraiseCount = mInformationPraiseCount;
    }

    public String getInformationId() {
        return mInformationId;
    }

    public void setInformationId(String mInformationId) {
        this.mInformationId = mInformationId;
    }
}
