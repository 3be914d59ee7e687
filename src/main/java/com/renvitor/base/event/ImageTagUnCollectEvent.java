package com.renvitor.base.event;

/**
 * isCollect can be true or false despite the UnCollect name.
 */
public class ImageTagUnCollectEvent {
    public int photoID;
    public String mType;
    public boolean isCollect;

    public ImageTagUnCollectEvent(int photoID, String mType, boolean isCollect) {
        this.photoID = photoID;
        this.mType = mType;
        this.isCollect = isCollect;
    }
}
