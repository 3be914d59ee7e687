/*
 * Opens the local SQLite database through ORMLite as a single instance for the whole process, and
 * hands out a cached DAO for the Ssid table. The table is created on first open and created again
 * on an upgrade only if it is missing.
 */
package com.syralio.app.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syralio.app.storage.database.pojo.Ssid;

import java.sql.SQLException;

/**
 * 本地数据库：保存医院wifi的SSID
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "syralio.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper sInstance;
    private Dao<Ssid, Integer> mSsidDao;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the application context
     * is stored so the singleton holds no activity.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Ssid.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only creates tables that are missing; existing tables and their columns are left as they
        // are.
        onCreate(database, connectionSource);
    }

    /**
     * getDao is called once, and the result is reused by later calls.
     */
    public synchronized Dao<Ssid, Integer> getSsidDao() throws SQLException {
        if (mSsidDao == null) {
            mSsidDao = getDao(Ssid.class);
        }
        return mSsidDao;
    }
}
