/*
 * Singleton that saves and reads per-product playback progress in the video_player table. Each
 * public operation opens a fresh helper and writable database, does its work, and closes both, so
 * initialize(context) must run first to supply the context that open() uses. insert() updates or
 * inserts by product id, then notifies the single static listener. seleteLastPlayVideo() returns a
 * product's newest row by last_time, or a VideoPlayInfo with default fields when none exists.
 */
package com.syralio.app.vplayer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class VideoPlayerDBUtil {
    private VideoPlayerDBHelper mDbHelper;
    private SQLiteDatabase mDb;
    /**
     * Set by initialize(); null until then, and open() passes it to the helper.
     */
    private static Context mContext;

    /**
     * Only one listener is kept: setting a new one replaces the old one, and null turns
     * notifications off.
     */
    private static OnDbChangeListener mOnDbChangeListener;

    public interface OnDbChangeListener {
        void onDbChangedListener();
    }

    public static void setOnDbChangeListener(OnDbChangeListener onDbChangeListener) {
        mOnDbChangeListener = onDbChangeListener;
    }

    public static OnDbChangeListener getOnDbChangeListener() {
        return mOnDbChangeListener;
    }

    private VideoPlayerDBUtil() {

    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call, and class initialization
     * runs it only once.
     */
    private static class VideoPlayerDBUtilHolder {
        static final VideoPlayerDBUtil INSTANCE = new VideoPlayerDBUtil();
    }

    public static VideoPlayerDBUtil getInstance() {
        return VideoPlayerDBUtilHolder.INSTANCE;
    }

    public void initialize(Context context) {
        mContext = context;
    }

    /**
     * If any row exists for the product id, every matching row is overwritten with these values;
     * otherwise one row is inserted.
     */
    public void insert(VideoPlayInfo videoProgressAction) {
        open();
        // Must run while the database opened above is still open, because hasTimePoint() queries
        // mDb.
        if (hasTimePoint(videoProgressAction.productId)) {
            mDb.update(VideoPlayerDBHelper.TABLE_NAME, getContentValues(videoProgressAction),
                    VideoPlayerDBHelper.PRODUCT_ID + "=?",
                    new String[] { String.valueOf(videoProgressAction.productId) });
        } else {
            mDb.insert(VideoPlayerDBHelper.TABLE_NAME, null,
                    getContentValues(videoProgressAction));
        }
        close();
        // The listener is called after the database is closed, so it can read back the new values
        // at once.
        if (getOnDbChangeListener() != null) {
            getOnDbChangeListener().onDbChangedListener();
        }
    }

    /**
     * For example, with rows whose last_time is 100 and 250, the row with 250 is returned; with no
     * rows the result holds zeros and a null path.
     */
    public VideoPlayInfo seleteLastPlayVideo(int productId) {
        open();
        VideoPlayInfo action = new VideoPlayInfo();
        Cursor cursor = mDb.query(VideoPlayerDBHelper.TABLE_NAME, null,
                VideoPlayerDBHelper.PRODUCT_ID + "=?", new String[] { String.valueOf(productId) },
                null, null, VideoPlayerDBHelper.LAST_TIME + " DESC");
        // The first moveToNext() on a fresh cursor moves to the first row, which is the newest
        // one.
        if (cursor.moveToNext()) {
            action.productId = cursor.getInt(cursor
                    .getColumnIndex(VideoPlayerDBHelper.PRODUCT_ID));
            action.fileId = cursor.getInt(cursor.getColumnIndex(VideoPlayerDBHelper.FILE_ID));
            action.path = cursor.getString(cursor.getColumnIndex(VideoPlayerDBHelper.PATH));
            action.playTime = cursor
                    .getLong(cursor.getColumnIndex(VideoPlayerDBHelper.PLAY_TIME));
            action.lastTime = cursor
                    .getLong(cursor.getColumnIndex(VideoPlayerDBHelper.LAST_TIME));
        }
        cursor.close();
        close();
        return action;
    }

    private void open() {
        // A new helper is built on each call; getWritableDatabase() creates the table through
        // onCreate() the first time.
        mDbHelper = new VideoPlayerDBHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();
    }

    private void close() {
        // The null check makes a repeated close() do nothing.
        if (mDb != null) {
            mDb.close();
            mDbHelper.close();
            mDb = null;
            mDbHelper = null;
        }
    }

    /**
     * Requires open() first; it counts the product's rows to choose between update and insert.
     */
    private boolean hasTimePoint(int productid) {

        Cursor c = mDb.query(VideoPlayerDBHelper.TABLE_NAME, null, VideoPlayerDBHelper.PRODUCT_ID + "=?",
                new String[] { String.valueOf(productid) }, null, null, null);

        int count = c.getCount();
        c.close();
        return count > 0;
    }

    /**
     * Maps the five persisted fields to their columns; productId and fileId go into the TEXT
     * columns.
     */
    private ContentValues getContentValues(VideoPlayInfo videoProgressAction) {
        ContentValues values = new ContentValues();
        values.put(VideoPlayerDBHelper.PRODUCT_ID, videoProgressAction.productId);
        values.put(VideoPlayerDBHelper.FILE_ID, videoProgressAction.fileId);
        values.put(VideoPlayerDBHelper.PATH, videoProgressAction.path);
        values.put(VideoPlayerDBHelper.PLAY_TIME, videoProgressAction.playTime);
        values.put(VideoPlayerDBHelper.LAST_TIME, videoProgressAction.lastTime);
        return values;
    }
}
