package com.renvitor.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理: decoding at a needed size, turning by the photo's EXIF angle, compressing, drawing a
 * marked-up layer over a photo and saving to files and the gallery.
 */
public class BitmapUtils {

    /** Largest size of a compressed picture, in KB. */
    private static final int MAX_KB = 300;

    /**
     * The picture at path, scaled down by powers of two while it stays at least reqWidth x
     * reqHeight; null when it cannot be read.
     */
    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The rotation (0, 90, 180, 270) the photo's EXIF data asks for. */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture as a JPEG of at most MAX_KB, lowering the quality step by step.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        return result != null ? result : bitmap;
    }

    public static File saveToFile(Bitmap bitmap, File dir, String fileName) {
        return saveToFile(bitmap, dir, fileName, Bitmap.CompressFormat.JPEG);
    }

    /** Writes bitmap to dir/fileName; returns the file, null when it could not be written. */
    public static File saveToFile(Bitmap bitmap, File dir, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Draws the layer (stretched to the photo's size) over the photo and saves the result to
     * dir/fileName; with toGallery it is also put in the gallery.
     */
    public static File saveCombineBitmap(Context context, Bitmap source, Bitmap layer, File dir, String fileName, boolean toGallery) {
        if (source == null) {
            return null;
        }
        Bitmap combined = source.copy(Bitmap.Config.ARGB_8888, true);
        if (layer != null) {
            Canvas canvas = new Canvas(combined);
            canvas.drawBitmap(layer, null, new Rect(0, 0, combined.getWidth(), combined.getHeight()), null);
        }
        File file = saveToFile(combined, dir, fileName);
        if (toGallery && file != null) {
            notifyGallery(context, file);
        }
        return file;
    }

    /** Saves the picture into the pictures of the device, where the gallery shows it. */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                String.valueOf(System.currentTimeMillis()), null);
    }

    private static void notifyGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
