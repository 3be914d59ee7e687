/*
 * Copies an asset stream into memory in 4 KB chunks and decodes the whole as UTF-8.
 */
package com.renvitor.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The text of a file in the app's assets, "" when it cannot be read.
 */
public class AssetsUtil {

    public static String getFileString(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end, not per chunk, keeps a multi-byte character that straddles
            // a buffer boundary intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // Closing in finally releases the stream after both success and a read error, and a
            // failure to close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
