/*
 * Holds one image entry and makes it Parcelable so Android can pass it between components. The
 * parcel constructor reads the nine fields in exactly the order writeToParcel writes them, and
 * CREATOR is the static factory Android uses to rebuild instances and arrays. width and height are
 * strings while urlWidth and urlHeight are ints, and nothing converts between them.
 */
package com.renvitor.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of the image tool lists, with the size it is shown at.
 */
public class ImageTag implements Parcelable {
    private int id;
    private String url;
    private String taggingUrl;
    private String h5Url;
    private String width;
    private String height;
    private int urlWidth;
    private int urlHeight;
    private String gmtCreateText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaggingUrl() {
        return taggingUrl;
    }

    public void setTaggingUrl(String taggingUrl) {
        this.taggingUrl = taggingUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getUrlWidth() {
        return urlWidth;
    }

    public void setUrlWidth(int urlWidth) {
        this.urlWidth = urlWidth;
    }

    public int getUrlHeight() {
        return urlHeight;
    }

    public void setUrlHeight(int urlHeight) {
        this.urlHeight = urlHeight;
    }

    public String getGmtCreateText() {
        return gmtCreateText;
    }

    public void setGmtCreateText(String gmtCreateText) {
        this.gmtCreateText = gmtCreateText;
    }

    /**
     * No-argument constructor for building an instance field by field; the Parcel constructor is
     * protected and reached through CREATOR.
     */
    public ImageTag() {
    }

    protected ImageTag(Parcel in) {
        // The read order must match writeToParcel field for field: one int, five strings, two
        // ints, one string; swapping any two reads would shift every later value.
        id = in.readInt();
        url = in.readString();
        taggingUrl = in.readString();
        h5Url = in.readString();
        width = in.readString();
        height = in.readString();
        urlWidth = in.readInt();
        urlHeight = in.readInt();
        gmtCreateText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(taggingUrl);
        dest.writeString(h5Url);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeInt(urlWidth);
        dest.writeInt(urlHeight);
        dest.writeString(gmtCreateText);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel ImageTag; newArray only
     * allocates a null-filled array of the given size.
     */
    public static final Creator<ImageTag> CREATOR = new Creator<ImageTag>() {
        @Override
        public ImageTag createFromParcel(Parcel in) {
            return new ImageTag(in);
        }

        @Override
        public ImageTag[] newArray(int size) {
            return new ImageTag[size];
        }
    };
}
