package com.renvitor.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读写: decodes a picture no larger than a given side and saves bitmaps into FileHelper's
 * image folder.
 */
public class ImageHelper {

    /** 图片最长边 */
    public static final int IMGMAXSIZE = 720;
    public static final int IMGMAXSIZE_1080 = 1080;

    /**
     * The picture at path, scaled down by powers of two until its longer side is at most maxSize;
     * null when it cannot be read.
     */
    public static Bitmap getBitmapByMaxSize(String path, int maxSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves bitmap as a picture of the given type ("png", else JPEG) under a new name; returns
     * its path.
     */
    public static String saveImgData(Bitmap bitmap, String type) {
        return saveImgData(bitmap, String.valueOf(System.currentTimeMillis()), type);
    }

    /**
     * Saves bitmap as name.type (type "" for jpg) in the image folder; returns its path, null when
     * it could not be written.
     */
    public static String saveImgData(Bitmap bitmap, String name, String type) {
        if (bitmap == null) {
            return null;
        }
        String suffix = TextUtils.isEmpty(type) ? "jpg" : type;
        String path = FileHelper.getImgPath() + name + "." + suffix;
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return write(bitmap, path, format, 100) ? path : null;
    }

    /**
     * Writes bitmap over path again as a JPEG of lower quality, to keep it small.
     */
    public static void saveFavImgData(Bitmap bitmap, String path) {
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            write(bitmap, path, Bitmap.CompressFormat.JPEG, 80);
        }
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
