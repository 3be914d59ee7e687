package com.renvitor.base.event;

/**
 * Carries a new comment count for one information id. The count is an unparsed String, so
 * receivers must handle non-numeric or null text.
 */
public class InformationCommentEvent {
    private String mInformationCommentCount;
    private String mInformationId;

    public InformationCommentEvent(String mInformationCommentCount, String mInformationId) {
        this.mInformationCommentCount = mInformationCommentCount;
        this.mInformationId = mInformationId;
    }

    public String getInformationCommentCount() {
        return mInformationCommentCount;
    }

    public void setInformationCommentCount(String mInformationCommentCount) {
        this.mInformationCommentCount = mInformationCommentCount;
    }

    public String getInformationId() {
        return mInformationId;
    }

    public void setInformationId(String mInformationId) {
        this.mInformationId = mInformationId;
    }
}
