/*
 * Derives a lower-cased file extension and uses it both to pick a built-in Android icon for an
 * attachment and to build a VIEW intent whose MIME type comes from the system's extension map.
 */
package com.syralio.app.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 附件：按扩展名取图标、用系统应用打开
 */
public class FileUtils {
    private static String getExtension(String name) {
        // A null name or one without a dot has no extension; "photo.JPG" yields "jpg".
        if (name == null || name.lastIndexOf('.') < 0) {
            return "";
        }
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** 图片附件用图库图标，其余用文档图标 */
    public static int getFileResourceIv(String name) {
        String ext = getExtension(name);
        if ("jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext) || "gif".equals(ext) || "bmp".equals(ext)) {
            return android.R.drawable.ic_menu_gallery;
        }
        return android.R.drawable.ic_menu_agenda;
    }

    /** 按文件类型打开的 Intent */
    public static Intent openFile(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An extension the map does not know falls back to the wildcard type, so any viewer may
        // offer itself.
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
        return intent;
    }
}
