/*
 * Stores one value per key as a Java-serialized file in an ACache folder under the app cache
 * directory, through one shared instance. put writes a value, or a JSONObject as its string form,
 * and getAsObject reads it back. getAsJSONObject parses that string into a JSONObject again.
 * Failures are swallowed: writes print a stack trace and reads return null.
 */
package com.syralio.app.net.http;

import android.content.Context;

import org.json.JSONObject;
import org.xutils.common.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地文件缓存：每个 key 一个文件，存放 JSON 或可序列化对象
 */
public class ACache {
    private static final String DIR_NAME = "ACache";
    private static ACache sInstance;
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), DIR_NAME));
        }
        return sInstance;
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key, so key "a" maps to file "97"; a null
        // key throws here.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, JSONObject value) {
        // The cast picks the Serializable overload, so the JSON is stored as a String, which is
        // what getAsJSONObject expects.
        put(key, (Serializable) value.toString());
    }

    public synchronized void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates any earlier file, so a put replaces the previous value
            // for the key.
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                    // nothing more to do
                }
            }
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        // A missing file means nothing was stored for the key; a corrupt or unreadable file also
        // returns null, through the catch.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in also closes fileIn; a second close of a FileInputStream does nothing.
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(fileIn);
        }
    }

    public JSONObject getAsJSONObject(String key) {
        Object value = getAsObject(key);
        // Anything not stored as a String, including a null read, yields null instead of a cast
        // error.
        if (!(value instanceof String)) {
            return null;
        }
        try {
            return new JSONObject((String) value);
        } catch (Exception e) {
            return null;
        }
    }
}
