/*
 * Saves bitmaps either as a JPEG file in a chosen directory or into the system image gallery
 * through MediaStore.
 */
package com.talbetix.imchat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存聊天图片
 */
public class FileUtil {

    /**
     * 以 JPEG 保存到 dir/name，失败或 bitmap 为 null 时返回 null
     */
    public static File saveToFile(Bitmap bitmap, File dir, String name) {
        if (bitmap == null) {
            return null;
        }
        // Creates the directory when it is missing; if that fails, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path; a failure while closing is ignored, so the file
            // is still returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 插入系统相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The current time in milliseconds becomes the image title, and the description is left
        // null.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                String.valueOf(System.currentTimeMillis()), null);
    }
}
