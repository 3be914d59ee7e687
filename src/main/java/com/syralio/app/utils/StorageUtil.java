/*
 * Reports free bytes for a given path or for the internal data partition via StatFs, and formats a
 * byte count with two decimals in B, KB, MB or GB.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 存储空间查询与大小格式化
 */
public class StorageUtil {
    /** 指定路径的可用空间，路径不可用时返回-1 */
    public static long getAvailableExternalMemorySizeByPath(Context context, String path) {
        try {
            File file = new File(path);
            // A path that is missing or not writable, or any failure while reading it, yields -1
            // instead of a size.
            if (!file.exists() || !file.canWrite()) {
                return -1;
            }
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** 字节数格式化为 B/KB/MB/GB */
    public static String formatSize(float size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            // The thresholds are powers of 1024, so 1536 prints as "1.50KB".
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024 / 1024) + "MB";
        }
        return df.format(size / 1024 / 1024 / 1024) + "GB";
    }
}
