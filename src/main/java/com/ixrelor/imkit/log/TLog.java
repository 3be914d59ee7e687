/*
 * A small logger. Each static call writes to logcat when enabled and returns a TLog holding the
 * level, the message and the creation time. Calling save() on that result appends one line to a
 * file named after the tag in the app's files directory. init() sets the switch and the tag for
 * all later calls, so it should run before logging starts.
 */
package com.ixrelor.imkit.log;

import android.content.Context;
import android.util.Log;

import com.ixrelor.imkit.application.IMKitApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * IM 日志。d/i/e/json 打到 logcat（init 打开时），并返回这条日志；save() 把它追加到
 * 应用 files 目录下的 "&lt;tag&gt;.log" 里，save(true) 先清空该文件再写。
 */
public class TLog {
    /**
     * Only controls logcat output; file saving through save() works even when this is false.
     */
    private static boolean sEnable = true;
    private static String sTag = "imkit";

    private final String mLevel;
    private final String mMessage;
    private final long mTime;

    private TLog(String level, String message) {
        mLevel = level;
        mMessage = message;
        mTime = System.currentTimeMillis();
    }

    public static void init(boolean enable, String tag) {
        sEnable = enable;
        if (tag != null) {
            sTag = tag;
        }
    }

    public static TLog d(String msg) {
        if (sEnable) {
            // String.valueOf turns a null message into "null" before it reaches logcat.
            Log.d(sTag, String.valueOf(msg));
        }
        // The entry is built even when logcat is off, so a call like TLog.e(msg).save() still
        // writes to the file.
        return new TLog("D", msg);
    }

    public static TLog i(String msg) {
        if (sEnable) {
            Log.i(sTag, String.valueOf(msg));
        }
        return new TLog("I", msg);
    }

    public static TLog e(String msg) {
        if (sEnable) {
            Log.e(sTag, String.valueOf(msg));
        }
        return new TLog("E", msg);
    }

    /**
     * No formatting is applied; JSON is logged as a plain debug line.
     */
    public static TLog json(String json) {
        return d(json);
    }

    public void save() {
        save(false);
    }

    /**
     * Nothing is written before LitePal has a context.
     */
    public void save(boolean newFile) {
        Context context;
        try {
            // getContext can throw before setup has finished. Returning here makes early saves a
            // silent no-op instead of a crash.
            context = IMKitApplication.getContext();
        } catch (IllegalStateException e) {
            return;
        }
        if (context == null) {
            return;
        }
        // Each save opens its own writer on the same file, and the class lock keeps lines from two
        // threads from interleaving.
        synchronized (TLog.class) {
            write(context, newFile);
        }
    }

    private void write(Context context, boolean newFile) {
        // The tag in use at write time picks the file, so calling init with a new tag sends later
        // saves to a different file.
        File file = new File(context.getFilesDir(), sTag + ".log");
        FileWriter writer = null;
        try {
            // The append flag is the inverse of newFile, so save(true) truncates the file and
            // leaves only this line.
            writer = new FileWriter(file, !newFile);
            // Uses the creation time, not the write time; each line is timestamp, level letter and
            // message.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(mTime));
            writer.write(time + " " + mLevel + " " + mMessage + "\n");
        } catch (IOException e) {
            // Write failures are only printed and never reach the caller.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
