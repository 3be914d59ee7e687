/*
 * Creates and versions the one SQLite table of video play records in videoplayer.db; its
 * column-name constants are shared with VideoPlayerDBUtil. An upgrade drops and recreates the
 * table, so stored rows are discarded.
 */
package com.syralio.app.vplayer.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoPlayerDBHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "video_player";
    public static final String PRODUCT_ID = "product_id";
    public static final String FILE_ID = "file_id";
    public static final String PATH = "path";
    public static final String PLAY_TIME = "play_time";
    public static final String LAST_TIME = "last_time";

    private static final String DATABASE_NAME = "videoplayer.db";

    /**
     * Raising this runs onUpgrade() on existing installs, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    public VideoPlayerDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id columns have TEXT affinity, so ints written into them are kept as text, and
        // lookups bind them as strings through String.valueOf.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, product_id TEXT, file_id TEXT, "
                + "path TEXT, play_time INTEGER, " + "last_time INTEGER )";

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop first so that the following onCreate() builds the current schema from scratch.
        String sql = " DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);

        onCreate(db);
    }
}
