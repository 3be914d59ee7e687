/*
 * Saves edited bitmaps to storage. compressImage shrinks an image by lowering JPEG quality.
 * saveToFile encodes a bitmap into a file and reports failure as false: a null bitmap, a directory
 * it cannot make, an IOException, or a failed compress. saveCombineBitmap draws a graffiti layer
 * over a source and saves the result through saveToFile. saveImageToGallery picks a file name in
 * the public pictures folder. After a successful write, the gallery save always broadcasts a media
 * scan, and the combine save does so when notifyGallery is true.
 */
package com.syralio.app.imageedit.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片编辑的位图保存工具: 压缩、写文件、合成涂鸦层、存入相册
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * compressImage 的目标大小(字节)
     */
    private static final int MAX_COMPRESS_BYTES = 500 * 1024;

    /**
     * 按 JPEG 质量逐步压缩, 直到不超过 500KB(质量最低 10), 返回压缩后的位图
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Example: a 2 MB encode at quality 100 is retried at 90, 80 and so on. The loop stops
        // once the output fits 500 KB or quality reaches 10, so the result can still be above the
        // limit.
        while (baos.size() > MAX_COMPRESS_BYTES && quality > 10) {
            // reset empties the stream so each pass measures only its own output.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        // Returns a new bitmap decoded from the final JPEG bytes. The input bitmap is not changed.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static boolean saveToFile(Bitmap bitmap, File dir, String fileName) {
        return saveToFile(bitmap, dir, fileName, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 把位图写到 dir/fileName, 目录不存在时创建
     */
    public static boolean saveToFile(Bitmap bitmap, File dir, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        // An existing directory skips mkdirs. A missing one that mkdirs cannot create makes the
        // call return false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, fileName));
            // An existing file with this name is overwritten. The result is whatever compress
            // returns, and for PNG the quality value has no effect.
            return bitmap.compress(format, 100, fos);
        } catch (IOException e) {
            Log.e(TAG, "saveToFile", e);
            return false;
        } finally {
            // The stream is closed on every path, including after the return above, and any error
            // from closing is swallowed.
            close(fos);
        }
    }

    /**
     * 把涂鸦层按原图大小叠在原图上, 存为 dir/fileName(JPEG); notifyGallery 为 true 时通知相册扫描
     */
    public static boolean saveCombineBitmap(Context context, Bitmap source, Bitmap graffiti, File dir,
                                            String fileName, boolean notifyGallery) {
        // The output is always the source's size, in ARGB_8888.
        Bitmap combine = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combine);
        canvas.drawBitmap(source, 0, 0, null);
        if (graffiti != null) {
            // A null source rect scales the whole graffiti bitmap into the source bounds. A layer
            // drawn at a different size still covers the full image.
            canvas.drawBitmap(graffiti, null, new Rect(0, 0, source.getWidth(), source.getHeight()), null);
        }
        boolean saved = saveToFile(combine, dir, fileName);
        // Only the temporary combined bitmap is recycled; source and graffiti stay with the
        // caller.
        combine.recycle();
        if (saved && notifyGallery) {
            // The media scan runs only after a successful write.
            scanFile(context, new File(dir, fileName));
        }
        return saved;
    }

    /**
     * 存入系统相册目录; 文件名取自图片地址的最后一段, 取不到时用当前时间
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String imageUrl) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String fileName = null;
        if (imageUrl != null) {
            // For an address ending in /dir/photo.png, the last segment is photo.png. It can be
            // null when the address has no path.
            fileName = Uri.parse(imageUrl).getLastPathSegment();
        }
        // The name needs at least one character before an extension that is all lower or all upper
        // case. For example, a.Png fails the match and becomes the current milliseconds plus .jpg.
        if (fileName == null || !fileName.matches(".+\\.(jpg|jpeg|png|JPG|JPEG|PNG)")) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        // The format follows the extension without regard to case: .png or .PNG saves as PNG, and
        // every other accepted name saves as JPEG.
        boolean saved = saveToFile(bitmap, dir, fileName,
                fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        if (saved) {
            scanFile(context, new File(dir, fileName));
        }
        return saved;
    }

    private static void scanFile(Context context, File file) {
        // Asks the media scanner to index this one file so gallery apps list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private static void close(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }
}
