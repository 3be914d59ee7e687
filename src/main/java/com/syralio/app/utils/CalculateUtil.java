/*
 * Converts counts, sizes in kilobytes and an estimated download time into display strings, and
 * adds a dp-to-pixel helper. The time estimate assumes a fixed rate for each download address.
 */
package com.syralio.app.utils;

import android.content.Context;

/**
 * 下载次数、文件大小、预计下载时间的换算
 */
public class CalculateUtil {
    /** 每个下载地址的估算速度，KB/s */
    private static final float SPEED_PER_ADDRESS = 200f;

    /** 超过一万的次数以"万"为单位 */
    public static String formatDownLoadNum(int count) {
        if (count >= 10000) {
            return String.format("%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    /** 文件大小(KB)转为 "x.xxM" */
    public static String getFileSize(String sizeKb) {
        try {
            return String.format("%.2fM", Double.parseDouble(sizeKb) / 1024);
        } catch (NumberFormatException e) {
            return "0M";
        }
    }

    /** 按下载地址个数估算下载时间 */
    public static String getDownloadTime(String sizeKb, int addressCount) {
        double size;
        try {
            size = Double.parseDouble(sizeKb);
        } catch (NumberFormatException e) {
            size = 0;
        }
        // The rate scales with the address count, taken as at least one: 1000 KB over 2 addresses
        // is 2.5 s, rounded up to 3秒, and 30000 KB over 1 address is 150 s, or 2分30秒.
        long seconds = (long) Math.ceil(size / (SPEED_PER_ADDRESS * Math.max(addressCount, 1)));
        if (seconds < 60) {
            return seconds + "秒";
        }
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
