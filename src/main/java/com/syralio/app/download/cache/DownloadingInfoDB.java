/*
 * Keeps one SQLite row per in-progress download, keyed by the file id of a task's download
 * resource, holding progress, save path, downloaded and total sizes and a time counter. save
 * inserts a row, update rewrites the rows matching a task's file id, the read methods turn rows
 * back into DownloadingInfo objects, and del removes rows. Each method takes one static lock,
 * opens the database and closes it before returning, so calls from any thread or helper instance
 * run one at a time.
 */
package com.syralio.app.download.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syralio.app.download.DownloadTask;
import com.syralio.app.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载进行中数据缓存
 */
public class DownloadingInfoDB extends SQLiteOpenHelper {
	public final String tag = DownloadingInfoDB.class.getSimpleName();
	public DownloadingInfoDB(Context context) {
		super(context, "timestatisticDB.db", null, VERSION);
	}

	/**
	 * Raising or lowering this number makes the framework call onUpgrade or onDowngrade, and both
	 * drop the table, so every stored download row is lost.
	 */
	private static final int VERSION = 2;
	private static final String TABLE_NAME = "tableName";
	private static final String timeStatistics = "timeStatistics";
	private static final String progress = "progress";
	private static final String file_path = "path";
	private static final String downloadSize = "downloadSize";
	private static final String fileSize = "fileSize";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id column is only a row key; rows are looked up by fileid, which has no unique
		// constraint, so one file id can appear in several rows.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + "id" + " integer primary key autoincrement, "
				+ "fileid" + " INTEGER,"
				+ progress + " INTEGER,"
				+ file_path + " TEXT,"
				+ downloadSize +" FLOAT,"
				+ fileSize +" FLOAT,"
				+ timeStatistics + " INTEGER)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Static, so it is shared by every DownloadingInfoDB instance in the process; each public
	 * method holds it from opening the database until after closing it.
	 */
	private static Object lock = new Object();

	/**
	 * 保存信息
     */
	public void save(DownloadTask task) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("fileid", task.getDownloadRes().getId());
			cv.put(progress, task.getProgress());
			// A null path is written as an empty string, so rows written here never read back a
			// null path.
			cv.put(file_path, task.getPath() == null?"":task.getPath());
			cv.put(timeStatistics, task.getTime());
			cv.put(downloadSize, task.getDownloadedSize());
			cv.put(fileSize, task.getFileSize());
			// No existing row is checked first, so a second save for the same file id adds a
			// second row.
			db.insert(TABLE_NAME, null, cv);
			db.close();
		}
	}

	/**
	 * 判断数据是否存在
	 * @param id
	 * @return
     */
	public boolean isExsit(int id){
		synchronized (lock) {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
					+ " where fileid = ?", new String[]{String.valueOf(id)});

			boolean isExsit = false;
			// Any count above zero counts as present, duplicates included.
			if (cursor.getCount() > 0) {
				isExsit = true;
			}
			cursor.close();
			db.close();
			return isExsit;
		}
	}

	/**
	 * 更新
	 * @param task
     */
	public void update(DownloadTask task) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(timeStatistics, task.getTime());
			cv.put(file_path, task.getPath() == null?"":task.getPath());
			cv.put(progress, task.getProgress());
			cv.put(downloadSize, task.getDownloadedSize());
			cv.put(fileSize, task.getFileSize());
			StringBuilder where = new StringBuilder();
			where.append("fileid").append("=?");
			// Only rows whose fileid matches the task's resource id change; if none exists nothing
			// is written, so a new download needs save rather than update.
			db.update(TABLE_NAME, cv, where.toString(),
					new String[]{String.valueOf(task.getDownloadRes().getId())});
			db.close();
		}
	}

	/**
	 * 获取对应ID的下载任务信息
	 * @param id
	 * @return
     */
	public DownloadingInfo getDownloadingInfo(int id) {
		synchronized (lock) {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
					+ " where fileid = ?", new String[]{String.valueOf(id)});
			// Stays null when no row matches, so callers must check for null; with duplicate rows
			// only the first one the cursor returns is read.
			DownloadingInfo downloadingInfo = null;
			if (cursor.moveToNext()) {
				downloadingInfo = new DownloadingInfo();
				downloadingInfo.time = cursor.getInt(cursor.getColumnIndex(timeStatistics));
				downloadingInfo.progress = cursor.getInt(cursor.getColumnIndex(progress));
				downloadingInfo.path = cursor.getString(cursor.getColumnIndex(file_path));
				downloadingInfo.downloadSize = cursor.getFloat(cursor.getColumnIndex(downloadSize));
				downloadingInfo.fileSize = cursor.getFloat(cursor.getColumnIndex(fileSize));
			}
			cursor.close();
			db.close();
			return downloadingInfo;
		}
	}

	/**
	 * 获取全部下载任务
     */
	public List<DownloadingInfo> getAllDownloadingInfo() {
		synchronized (lock) {
			// An empty table gives an empty list, not null.
			List<DownloadingInfo> downloadingInfos = new ArrayList<DownloadingInfo>();
			SQLiteDatabase db = getReadableDatabase();
			String sql = "select * from " + TABLE_NAME;
			Cursor cursor = db.rawQuery(sql,null);
			while (cursor.moveToNext()) {
				DownloadingInfo downloadingInfo = new DownloadingInfo();
				// fileid is not copied into the object, so entries in the returned list carry no
				// link back to their file.
				downloadingInfo.time = cursor.getInt(cursor.getColumnIndex(timeStatistics));
				downloadingInfo.progress = cursor.getInt(cursor.getColumnIndex(progress));
				downloadingInfo.path = cursor.getString(cursor.getColumnIndex(file_path));
				downloadingInfo.downloadSize = cursor.getFloat(cursor.getColumnIndex(downloadSize));
				downloadingInfo.fileSize = cursor.getFloat(cursor.getColumnIndex(fileSize));
				downloadingInfos.add(downloadingInfo);
			}
			cursor.close();
			db.close();
			return downloadingInfos;
		}
	}

	public void del(int id) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			StringBuilder where = new StringBuilder();
			where.append("fileid").append("=?");
			// Removes every row with this file id, duplicates included; the logged count is the
			// number of rows removed, zero when none matched.
			int i = db.delete(TABLE_NAME, where.toString(), new String[]{String.valueOf(id)});
			Log.d(tag,"del row :"+i);
			db.close();
		}
	}


	/**
	 * A non-static inner class, so code outside DownloadingInfoDB needs an enclosing instance to
	 * create one; its fields mirror the table columns except id and fileid.
	 */
	public class DownloadingInfo {
		/**savePath */
		public String path = "";
		/** progress */
		public int progress;
		/** timeStatistics */
		public int time;
		/**file size */
		public float fileSize;
		/** downloadedSize */
		public float downloadSize;
	}
}
