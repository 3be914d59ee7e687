/*
 * Loads an image file at reduced size with its camera orientation corrected, and writes bitmaps to
 * uniquely named image files. getBitmapByMaxSize first reads the EXIF rotation, then decodes only
 * the bounds to pick an integer sample size, decodes the subsampled pixels, and finally applies
 * one Matrix that rotates and scales so the longest side ends at no more than the limit. getType
 * maps a path's extension to one of the Suffix constants, and saveImgData uses the suffix it is
 * given to choose JPEG or PNG encoding.
 */
package com.renvitor.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class ImageBitmapHelper {

    /**
     * Longest-side limits in pixels that callers can pass as img_max_size.
     */
    public static int IMGMAXSIZE = 600;
    public static int IMGMAXSIZE_320 = 320;

    //根据最大尺寸获取图片
    public static Bitmap getBitmapByMaxSize(String img_paht, int img_max_size) {
        Bitmap bitmap = null;
        // Orientation is read from the file's EXIF data before decoding, because decoding does not
        // apply it to the pixels.
        int rotate_degree = getCameraImgRotateDegree(img_paht);
        Matrix matrix = new Matrix();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling at decode time keeps large photos from being loaded at full size. Example: a
        // 2400x1800 file with limit 600 gives floor(2400/600) = 4, so roughly 600x450 is decoded.
        options.inSampleSize = getSampleSize(img_paht, img_max_size);
        bitmap = BitmapFactory.decodeFile(img_paht, options);
        if (null != bitmap) {
            int bitmap_width = bitmap.getWidth();
            int bitmap_height = bitmap.getHeight();

            // Rotation goes into the matrix first and scaling is appended after it; the scale is
            // uniform, so the order does not change the final size.
            if (0 != rotate_degree) {
                matrix.postRotate(rotate_degree);
            }

            // Measured on the decoded, unrotated bitmap; a 90 or 270 degree turn swaps width and
            // height but keeps the longest side the same.
            int max_len = bitmap_width > bitmap_height ? bitmap_width : bitmap_height;
            if (max_len > img_max_size) {
                // Example: a decoded 1200x900 bitmap with limit 600 gives scale 0.5, so the result
                // is 600x450.
                float scale = (float) img_max_size / (float) max_len;
                matrix.postScale(scale, scale);
            }
            // A new bitmap is built only when a rotation or scale was added; otherwise the decoded
            // bitmap is returned as is, and null is returned when decoding failed.
            if (!matrix.isIdentity()) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * Turns the EXIF orientation into clockwise degrees; a missing tag (-1), normal, flipped or
     * any other orientation gives 0, and a read error also gives 0.
     */
    private static int getCameraImgRotateDegree(String img_path) {
        int rotate_degree = 0;
        try {
            ExifInterface exif = new ExifInterface(img_path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate_degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate_degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate_degree = 90;
                    break;
            }
        } catch (IOException e) {
        }

        return rotate_degree;
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated. A square image matches neither
     * branch and gets 1, leaving all shrinking to the Matrix scale; an unreadable file also gets
     * 1.
     */
    private static int getSampleSize(String img_path, int img_max_size) {
        int sampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img_path, options);
        double options_width = options.outWidth;
        double options_height = options.outHeight;
        if (options_width > options_height) {
            if (options_width > img_max_size) {
                // Example: a 1300x900 file with limit 600 gives floor(2.17) = 2.
                sampleSize = (int) Math.floor(options_width / img_max_size);
                return sampleSize;
            }
        }

        if (options_width < options_height) {
            if (options_height > img_max_size) {
                sampleSize = (int) Math.floor(options_height / img_max_size);
                return sampleSize;
            }
        }

        return sampleSize;
    }

    /**
     * Takes the text after the last dot anywhere in the path; "png" in any case maps to ".png",
     * every other extension to ".jpg", and a path with no dot to "".
     */
    public static String getType(String img_path) {
        if (!img_path.contains(".")) {
            return "";
        }
        img_path = img_path.substring(img_path.lastIndexOf(".") + 1);
        if (img_path.equalsIgnoreCase("png"))
            return Suffix.PIC_SUFFIX_PNG;
        else
            return Suffix.PIC_SUFFIX_JPG;
    }

    /**
     * Names the file FileHelper.getImgPath() plus a random UUID plus the suffix, with ".jpg" when
     * the suffix is null or empty. Returns the absolute path on success, or null when any
     * exception occurs or the bitmap is null, in which case the file is still created but left
     * empty.
     */
    public static String saveImgData(Bitmap bitmap, String suffix) {
        String fileName = FileHelper.getImgPath() + UUID.randomUUID().toString();

        if (TextUtils.isEmpty(suffix)) {
            fileName = fileName + Suffix.PIC_SUFFIX_JPG;
        } else {
            fileName = fileName + suffix;
        }
        File file = new File(fileName);
        OutputStream os = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            os = new FileOutputStream(file);
            if (bitmap != null) {
                // Only a ".jpg" or ".JPG" ending gives JPEG at quality 100; any other suffix is
                // encoded as PNG.
                if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                os.flush();
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the stream on every path, and a failure while closing is ignored.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * The suffixes include the leading dot so they can be appended straight to a file name.
     */
    public class Suffix {
        //jpg格式后缀
        public static final String PIC_SUFFIX_JPG = ".jpg";
        //png格式后缀
        public static final String PIC_SUFFIX_PNG = ".png";
    }

}
