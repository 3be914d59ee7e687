/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves: one
 * item to play, either a Sohu video (aid, vid, site) or an online URL.
 */
package com.sohuvideo.api;

public class SohuPlayerItemBuilder {

    private final String mId;
    private long mAid;
    private long mVid;
    private int mSite;
    private String mUrl;
    private int mStartPosition;

    public SohuPlayerItemBuilder(String id, long aid, long vid, int site) {
        mId = id;
        mAid = aid;
        mVid = vid;
        mSite = site;
    }

    public SohuPlayerItemBuilder(String id, String url) {
        mId = id;
        mUrl = url;
    }

    public SohuPlayerItemBuilder setStartPosition(int startPosition) {
        mStartPosition = startPosition;
        return this;
    }
}
