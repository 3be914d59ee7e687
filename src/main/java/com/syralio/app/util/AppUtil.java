/*
 * Hands an existing package file to the system installer through a VIEW intent with the
 * package-archive MIME type; a null or missing file does nothing.
 */
package com.syralio.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装下载好的应用
 */
public class AppUtil {
    public static void instanll(File apk, Context context) {
        if (apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
