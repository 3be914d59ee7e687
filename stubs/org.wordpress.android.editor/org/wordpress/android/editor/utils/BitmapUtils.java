// Stand-in for the customized WordPress editor module (org.wordpress.android.editor), which no
// registry here serves: compresses a picture for upload and writes it to a new file.
package org.wordpress.android.editor.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** The size the compressed picture is brought under, if the quality allows. */
    private static final int MAX_BYTES = 500 * 1024;

    private BitmapUtils() {
    }

    /** Encodes the bitmap, lowering the quality step by step until it fits in MAX_BYTES. */
    public static byte[] compressImage(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(format, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        return out.toByteArray();
    }

    /** Writes the bytes to a new file in dir whose name ends with suffix; null when writing fails. */
    public static File saveToFile(byte[] data, File dir, String suffix) {
        FileOutputStream out = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = File.createTempFile("img", suffix, dir);
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
