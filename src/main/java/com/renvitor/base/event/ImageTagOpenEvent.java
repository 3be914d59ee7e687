package com.renvitor.base.event;

/**
 * Carries photo type, id and isopen, all as public mutable fields.
 */
public class ImageTagOpenEvent {
    public String photoType;
    public long photoId;
    public long isopen;

    public ImageTagOpenEvent(String photoType, long photoId, long isopen) {
        this.photoType = photoType;
        this.photoId = photoId;
        this.isopen = isopen;
    }
}
