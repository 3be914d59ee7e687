package com.renvitor.base.util;

import android.content.Context;

import com.renvitor.base.BaseApplication;

import java.io.File;

/**
 * 本地文件目录: the folders the app keeps its files in, under its own files folder; each path
 * ends with a separator and the folder exists once asked for.
 */
public class FileHelper {

    private static String getDir(String name) {
        Context context = BaseApplication.mApplication;
        File root = null;
        if (context != null) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** 保存的图片 */
    public static String getSavePath() {
        return getDir("save");
    }

    /** 临时文件(拍照、录音) */
    public static String getTempPath() {
        return getDir("temp");
    }

    /** 处理后的图片 */
    public static String getImgPath() {
        return getDir("img");
    }

    /** 下载的临床指南 */
    public static String getLCZNLocalFilePath() {
        return getDir("lczn");
    }

    /** 下载的文件 */
    public static String getLocalFilePath() {
        return getDir("file");
    }
}
