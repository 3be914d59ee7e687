/*
 * Event carrying an image publish result: success flag, page URL, image URL and photo id.
 */
package com.renvitor.base.event;

public class ImageEditPubSuccessEvent {
    /**
     * These defaults are always overwritten by the only constructor.
     */
    public boolean mPubSuccess = false;
    public String mH5Url = "";
    public String mImageUrl = "";
    public int mPhotoId;

    public ImageEditPubSuccessEvent(boolean pubSuccess, String h5Url, String imageUrl, int photoId) {
        mPubSuccess = pubSuccess;
        mH5Url = h5Url;
        mImageUrl = imageUrl;
        mPhotoId = photoId;
    }
}
