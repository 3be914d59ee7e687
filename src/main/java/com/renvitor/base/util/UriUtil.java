package com.renvitor.base.util;

import android.net.Uri;

import java.io.File;

/**
 * Uri of a local file, for the camera and the crop screen to write into.
 */
public class UriUtil {

    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }
}
