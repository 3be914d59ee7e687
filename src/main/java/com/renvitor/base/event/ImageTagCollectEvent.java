/*
 * Carries a photo id and its collection state as a string type code, both in public fields.
 */
package com.renvitor.base.event;

/**
 * @description: 收藏刷新
 */
public class ImageTagCollectEvent {

    public ImageTagCollectEvent(int photoID, String mType) {
        this.photoID = photoID;
        this.mType = mType;
    }

    public int photoID;
    /**
     * type 1 收藏 0 不收藏
     */
    public String mType;
}
