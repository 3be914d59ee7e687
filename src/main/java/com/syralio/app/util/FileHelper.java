/*
 * Downloads one image over HTTP into a "welcome" folder under the app's private files directory
 * and reports the saved path and the number of bytes written. A non-OK response or a folder that
 * cannot be created yields null, while I/O errors propagate to the caller.
 */
package com.syralio.app.util;

import com.syralio.app.SyraLioApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 欢迎页广告图的下载
 */
public class FileHelper {
    /**
     * 下载图片到本地，返回 {本地路径, 内容长度}；下载失败返回 null
     */
    public static String[] downloadWelcomePic(String imgUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File dir = new File(SyraLioApplication.getContext().getFilesDir(), "welcome");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The file name comes from the URL's hash code in hex, so downloading the same URL
            // again overwrites the same file.
            File file = new File(dir, "welcome_" + Integer.toHexString(imgUrl.hashCode()));
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            long length = 0;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    // The reported length counts bytes actually written, not the server's
                    // Content-Length header.
                    length += n;
                }
            } finally {
                out.close();
                in.close();
            }
            return new String[]{file.getAbsolutePath(), String.valueOf(length)};
        } finally {
            conn.disconnect();
        }
    }
}
