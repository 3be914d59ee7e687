package com.yalantis.ucrop.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.R;

import java.io.File;

public class UcropUriUtil {

    /**
     * 根据文件获取该文件的uri，7.0 以下获取file uri；7.0 及以上获取FileProvider uri
     *
     * @param file    根据该文件get uri
     */
    public static Uri getFileUri(Context context, File file) {
        return getFileUri(context, file, null);
    }

    /**
     * 根据文件获取该文件的uri，7.0 以下获取file uri；7.0 及以上获取FileProvider uri
     *
     * @param file    根据该文件get uri
     * @param intent  如果非空，则给其设置读权限
     */
    public static Uri getFileUri(Context context, File file, Intent intent) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getString(R.string.ucrop_file_prodiver),
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        if (intent != null) {
            // setFlags replaces any flags already on the intent; the grant lets the receiver read
            // the returned Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }
}
