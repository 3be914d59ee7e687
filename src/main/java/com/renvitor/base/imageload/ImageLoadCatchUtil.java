/*
 * Measures and clears Glide's default disk cache folder inside the app's cache directory.
 * getCacheDir rebuilds that path on each call. getCacheSize sums the folder with the recursive
 * folderSize and formats the result in megabytes. clearCacheDiskSelf deletes depth-first with
 * delete and then measures the folder again. The single instance holds no state.
 */
package com.renvitor.base.imageload;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * 图片缓存: the size of the pictures cached on disk, and clearing them (the setting screen).
 */
public class ImageLoadCatchUtil {

    private static ImageLoadCatchUtil sInstance;

    public static synchronized ImageLoadCatchUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoadCatchUtil();
        }
        return sInstance;
    }

    private File getCacheDir(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /** The cache's size in MB, e.g. "12.35 M". */
    public String getCacheSize(Context context) {
        // Converts bytes to MB by dividing by 1024 twice: 12,949,913 bytes gives 12.3499…, which
        // prints as 12.35. Locale.US keeps the decimal separator a dot.
        double mb = folderSize(getCacheDir(context)) / 1024.0 / 1024.0;
        return String.format(Locale.US, "%.2f M", mb);
    }

    /** Deletes the cached pictures; true when none is left. */
    public boolean clearCacheDiskSelf(Context context) {
        File dir = getCacheDir(context);
        delete(dir);
        // Counts as success when the folder is gone or holds no bytes, so zero-length files left
        // behind still count.
        return !dir.exists() || folderSize(dir) == 0;
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and such a folder then adds nothing to the size.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Deletes children first, since File.delete fails on a non-empty directory. A plain file
        // gets null from listFiles and goes straight to delete. A failed delete is ignored here;
        // the caller checks the result afterwards.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
