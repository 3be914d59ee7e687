/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the image
 * attached to a share, given as a URL, a drawable resource or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Context mContext;
    private String mUrl;
    private int mResId;
    private Bitmap mBitmap;

    public UMImage(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mContext = context;
        mBitmap = bitmap;
    }
}
