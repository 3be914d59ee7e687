/*
 * Parcelable bean for a gallery image attachment. It writes the photo id and three URL strings to
 * a Parcel and reads them back, in the same order, through CREATOR.
 */
package com.syralio.app.task.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 事项附件中的图库图片: 图片 id、原图、标注图和 H5 地址; 经 Intent 以 Parcelable 传递
 */
public class AttachH5Info implements Parcelable {
    private int photoId;
    private String imageUrl;
    private String tagUrl;
    private String h5Url;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public AttachH5Info() {
    }

    public AttachH5Info(int photoId, String imageUrl, String tagUrl, String h5Url) {
        this.photoId = photoId;
        this.imageUrl = imageUrl;
        this.tagUrl = tagUrl;
        this.h5Url = h5Url;
    }

    protected AttachH5Info(Parcel in) {
        // Java evaluates arguments left to right, so the int and then the three strings are read
        // in the order writeToParcel wrote them; reordering either side mixes up the fields.
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(photoId);
        dest.writeString(imageUrl);
        dest.writeString(tagUrl);
        dest.writeString(h5Url);
    }

    /**
     * The Android framework looks up this public static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Creator<AttachH5Info> CREATOR = new Creator<AttachH5Info>() {
        @Override
        public AttachH5Info createFromParcel(Parcel in) {
            return new AttachH5Info(in);
        }

        @Override
        public AttachH5Info[] newArray(int size) {
            return new AttachH5Info[size];
        }
    };
}
