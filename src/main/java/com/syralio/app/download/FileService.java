/*
 * Stores per-thread resume offsets for downloads in one SQLite table, with rows keyed by download
 * path and thread id. getData reads a path's offsets into a map from thread id to downloaded
 * length. save inserts one row per map entry. update only rewrites downlength on rows that already
 * exist, so a new path's offsets must go through save first. delete drops every row of a path.
 * save does not check for existing rows; if one thread id has two rows, getData's map keeps the
 * value read last.
 */
package com.syralio.app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 断点续传记录：每个下载地址的各线程已下载到的位置
 */
public class FileService {
    private static final String TABLE = "filedownlog";
    private final DBOpenHelper mOpenHelper;

    public FileService(Context context) {
        // Only the application context reaches the helper, so the helper holds no reference to an
        // Activity.
        mOpenHelper = new DBOpenHelper(context.getApplicationContext());
    }

    /** 线程id到已下载位置 */
    public Map<Integer, Integer> getData(String path) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // The path is a bound argument. An unknown path gives an empty map, not null.
        Cursor cursor = db.rawQuery("SELECT threadid, downlength FROM " + TABLE + " WHERE downpath = ?", new String[]{path});
        Map<Integer, Integer> data = new HashMap<Integer, Integer>();
        try {
            while (cursor.moveToNext()) {
                // Column 0 is threadid and column 1 is downlength, matching the SELECT order. A
                // repeated thread id overwrites the earlier map entry.
                data.put(cursor.getInt(0), cursor.getInt(1));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return data;
    }

    public void save(String path, Map<Integer, Integer> map) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The inserts commit together or not at all. If an exception skips
        // setTransactionSuccessful, endTransaction rolls back every row added in this call.
        db.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("downpath", path);
                values.put("threadid", entry.getKey());
                values.put("downlength", entry.getValue());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(String path, Map<Integer, Integer> map) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("downlength", entry.getValue());
                // Rows match on both path and thread id, so the thread id is turned into a string
                // for the selection arguments. An entry with no matching row changes nothing and
                // raises no error.
                db.update(TABLE, values, "downpath = ? AND threadid = ?",
                        new String[]{path, String.valueOf(entry.getKey())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(String path) {
        mOpenHelper.getWritableDatabase().delete(TABLE, "downpath = ?", new String[]{path});
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {
        DBOpenHelper(Context context) {
            // Raising the version number above 1 makes onUpgrade run on existing installs.
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, downpath VARCHAR(300), threadid INTEGER, downlength INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops the table, which erases all saved progress, and then recreates it
            // empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
