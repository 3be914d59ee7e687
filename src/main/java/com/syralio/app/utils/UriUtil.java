/*
 * Turns a Uri into a file path by delegating unchanged to CropManager.getPath.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.net.Uri;

import com.syralio.app.util.CropManager;

/**
 * Uri 转文件路径，见 {@link CropManager#getPath(Context, Uri)}
 */
public class UriUtil {
    public static String getPath(Context context, Uri uri) {
        return CropManager.getPath(context, uri);
    }
}
