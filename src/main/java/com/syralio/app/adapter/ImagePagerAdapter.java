/*
 * Turns a list of ImageInfo into the string array the base image pager takes, one entry per image
 * in the same order, and passes it to the superclass constructor. The conversion is static because
 * Java allows no instance calls before super runs.
 */
package com.syralio.app.adapter;

import android.app.Activity;

import com.renvitor.base.api.bean.ImageInfo;

import java.util.List;

/**
 * 看大图的分页：每张图一页，见 {@link com.renvitor.base.adapter.ImagePagerAdapter}；
 * 图片取 localPath，没有时取 resourceId 对应的资源
 */
public class ImagePagerAdapter extends com.renvitor.base.adapter.ImagePagerAdapter {

    public ImagePagerAdapter(List<ImageInfo> images, Activity activity) {
        super(toUrls(images, activity), activity);
    }

    private static String[] toUrls(List<ImageInfo> images, Activity activity) {
        // A null list gives zero pages instead of a NullPointerException.
        if (images == null) {
            return new String[0];
        }
        String[] urls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            ImageInfo info = images.get(i);
            urls[i] = info.localPath != null || info.resourceId == -1 ? info.localPath
                    : "android.resource://" + activity.getPackageName() + "/" + info.resourceId;
        }
        return urls;
    }
}
