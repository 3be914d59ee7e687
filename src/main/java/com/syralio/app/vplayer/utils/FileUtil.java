/*
 * Path helpers over java.io.File: they check whether a path names an existing directory or any
 * existing entry, and extract a file's base name without its extension; null or empty paths yield
 * false or "".
 */
package com.syralio.app.vplayer.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * True only when the path exists and is a directory.
     */
    public static boolean isValidDirectory(String path) {
        boolean bool = false;
        if (TextUtils.isEmpty(path)) {
            return bool;
        }

        File file = new File(path);

        if (file.exists() && file.isDirectory()) {
            bool = true;
        }
        return bool;
    }

    /**
     * Any existing entry counts, so a directory also returns true.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns the text between the last separator and the last dot; for example,
     * "/sdcard/movies/a.b.mp4" has its separator at 14 and its dot at 18, giving "a.b".
     */
    public static String getFileName(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int filePosi = 0;
        int length = filePath.length();
        filePosi = filePath.lastIndexOf(File.separatorChar);
        // no separator: the name starts at the first character
        if (filePosi < 0) {
            filePosi = -1;
        }
        int endTime = filePath.lastIndexOf(".");
        // With no dot, or a dot only in a directory part such as "/a.d/file", the name runs to the
        // end of the path: "file".
        if (endTime <= filePosi) {
            endTime = length;
        }
        return filePath.substring(filePosi + 1, endTime);
    }
}
