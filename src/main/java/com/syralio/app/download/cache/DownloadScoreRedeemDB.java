/*
 * Records which product a package was installed for under a user, in a small SQLite table. insert
 * adds a row with a starting status. getProductId finds the product for a user and package, but
 * only while that row's status is 0. updatePackageStatus changes the status; once it is no longer
 * 0, getProductId stops finding the row. Both product_id and package_name are UNIQUE, so each
 * product and each package appears in at most one row.
 */
package com.syralio.app.download.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.syralio.app.utils.Log;

public class DownloadScoreRedeemDB extends SQLiteOpenHelper {

    /**
     * The database file name
     */
    private static final String DATABASE_NAME = "score_redeem.db";

    /**
     * The database version
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Column-name constants for the table; BaseColumns adds the _id name, and the private
     * constructor keeps the class from being instantiated.
     */
    public static final class ScoreRedeemItem implements BaseColumns {

        private ScoreRedeemItem() {

        }

        /**
         * table name
         */
        public static final String TABLE_NAME = "score_redeem";

        public static final String COLUMN_PRODUCT_ID = "product_id";

        public static final String COLUMN_USER_ID = "user_id";

        public static final String COLUMN_PACKAGE_NAME = "package_name";

        public static final String COLUMN_STATUS = "status";

    }

    public DownloadScoreRedeemDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraints make insert ignore a second row for an existing product id or
        // package name; status defaults to 0, the value getProductId matches.
        db.execSQL("CREATE TABLE score_redeem (_id INTEGER PRIMARY KEY AUTOINCREMENT,product_id INTEGER NOT NULL UNIQUE,user_id TEXT NOT NULL ,package_name TEXT NOT NULL UNIQUE,status INTEGER DEFAULT ( 0 ));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ScoreRedeemItem.TABLE_NAME);
        onCreate(db);
    }

    public void insert(int procuctId, String userId, String packageName, int status) {
        // user_id is NOT NULL, so a null user is stored as an empty string. updatePackageStatus
        // applies the same substitution and can still reach such rows, but getProductId rejects an
        // empty user and never returns them.
        if (userId == null) {
            userId = "";
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put(ScoreRedeemItem.COLUMN_PRODUCT_ID, procuctId);
        initialValues.put(ScoreRedeemItem.COLUMN_USER_ID, userId);
        initialValues.put(ScoreRedeemItem.COLUMN_PACKAGE_NAME, packageName);
        initialValues.put(ScoreRedeemItem.COLUMN_STATUS, status);
        // 本地已经存在，则忽略
        if (db.insertWithOnConflict(ScoreRedeemItem.TABLE_NAME, null, initialValues,
                SQLiteDatabase.CONFLICT_IGNORE) > 0L) {
            Log.i("DownloadScoreRedeemDB", "insert success:" + packageName);
        } else {
            Log.i("DownloadScoreRedeemDB", "insert failed:" + packageName);
        }
        db.close();
    }

    public int getProductId(String userId, String packageName) {
        int productId = -1;// 默认为-1
        // Returns -1 without opening the database when either argument is null or empty.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(userId)) {
            return productId;
        }
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + ScoreRedeemItem.TABLE_NAME + " where " + ScoreRedeemItem.COLUMN_USER_ID + " = ? and "
                + ScoreRedeemItem.COLUMN_PACKAGE_NAME + " = ? and " + ScoreRedeemItem.COLUMN_STATUS + " = ?", new String[] {
                userId, packageName, "0"
        });
        // 取最后一条记录
        if (c.moveToLast()) {
            // package_name is unique, so at most one row can match; moveToLast reads that row when
            // it exists.
            productId = c.getInt(c.getColumnIndex(ScoreRedeemItem.COLUMN_PRODUCT_ID));
        }
        // A product id of 0 or below is logged as a failure but is still returned.
        if (productId > 0) {
            Log.i("DownloadScoreRedeemDB", "getProductId success:" + packageName);
        } else {
            Log.i("DownloadScoreRedeemDB", "getProductId failed:" + packageName);
        }
        c.close();
        db.close();
        return productId;
    }

    public int updatePackageStatus(String userId, String packageName, int status) {
        int updateCount = 0;
        if (!TextUtils.isEmpty(packageName)) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ScoreRedeemItem.COLUMN_STATUS, status);
            // Matches on both package and user, so rows of other users are left alone. Returns the
            // number of rows changed, which is 0 when packageName is empty or nothing matched.
            updateCount = db.updateWithOnConflict(ScoreRedeemItem.TABLE_NAME, values, ScoreRedeemItem.COLUMN_PACKAGE_NAME + "=? and "
                            + ScoreRedeemItem.COLUMN_USER_ID + "=?",
                    new String[] {
                            packageName, userId == null ? "" : userId
                    }, SQLiteDatabase.CONFLICT_IGNORE);
            if (updateCount > 0) {
                Log.i("DownloadScoreRedeemDB", "updatePackageStatus success:" + packageName + ",state:" + status);
            } else {
                Log.i("DownloadScoreRedeemDB", "updatePackageStatus failed:" + packageName);

            }
            Log.i("DownloadScoreRedeemDB", "========================================================");
        }
        return updateCount;
    }
}
