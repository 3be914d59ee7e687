package com.renvitor.base.event;

/**
 * Collection flag and information id are both Strings. They are stored exactly as given, with no
 * null check or parsing.
 */
public class InformationCollectionEvent {
    private String isCollection;
    private String mInformationId;
    public InformationCollectionEvent (String isCollection, String mInformationId) {
        this.isCollection = isCollection;
        this.mInformationId = mInformationId;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getInformationId() {
        return mInformationId;
    }

    public void setInformationId(String mInformationId) {
        this.mInformationId = mInformationId;
    }
    }
