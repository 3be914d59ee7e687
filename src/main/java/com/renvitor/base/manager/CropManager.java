package com.renvitor.base.manager;

import android.content.Context;
import android.net.Uri;

import com.renvitor.base.util.MiPictureHelper;

/**
 * 裁剪: the file path of the picture to crop.
 */
public class CropManager {

    public static String getPath(Context context, Uri uri) {
        return MiPictureHelper.getPath(context, uri);
    }
}
