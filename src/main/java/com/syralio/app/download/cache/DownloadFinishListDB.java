/*
 * Keeps a SQLite table of finished downloads, one row per download id. Rows are written from
 * DownloadTask objects and read back as DownloadInfo objects. On insert, a task's DownloadUrl and
 * Product become column values: the product type code is turned into a small integer and the tags
 * are flattened into one comma-joined string. getDownloadInfo reverses that mapping on read. Each
 * public query and delete runs under the static lock, and each query closes the database before
 * returning. Records can be removed by download id, by product id or by product type, or all at
 * once; clear also returns the stored file paths.
 */
package com.syralio.app.download.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syralio.app.bean.DownloadInfo;
import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Product;
import com.syralio.app.bean.Tag;
import com.syralio.app.bean.Video;
import com.syralio.app.download.DownloadTask;
import com.syralio.app.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadFinishListDB extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "downloadfinishlist";
    /**
     * Holds the download id from DownloadUrl.getId, which is separate from the AUTOINCREMENT _id
     * primary key; _id only records insertion order and drives the newest-first reads.
     */
    private static final String ID = "id";
    private static final String PRODUCT_NAME = "product_name";
    private static final String IMG_URL = "img_url";
    private static final String FILE_TOTAL_SIZE = "file_total_size";
    private static final String FILE_NAME = "filename";
    private static final String PATH = "path";
    private static final String NO = "no";
    private static final String FILE_SIZE = "filesize";
    private static final String TIME = "time";
    private static final String PRODUCT_TYPE = "product_type";
    private static final String MD5 = "md5";
    /**
     * Declared TEXT although it is filled from an int, so SQLite keeps the digits as text; lookups
     * bind the product id as a string, which matches that stored text.
     */
    private static final String PRODUCT_ID = "product_id";
    private static final String TAG = "tags";
    private static final String ISMULTIEPISODE = "isMultiEpisode";
    private static final String SHOW_NAME = "show_name";
    private static final String PRODUCT_AUTHOR = "product_author";
    private static final int VERSION = 3;
    /**
     * Static, so it serializes the locked methods across every instance of this helper, not only
     * within one; the two insert methods do not take it.
     */
    private static Object lock = new Object();

    public DownloadFinishListDB(Context context) {
        super(context, "downloadlist.db", null, VERSION);
    }

    /**
     * The id column is NOT NULL but not UNIQUE, so a download id stays single only through the
     * isExsit checks in the insert methods.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
                + " INTEGER  NOT NULL," + PRODUCT_NAME + " TEXT, " + IMG_URL
                + " TEXT, " + FILE_TOTAL_SIZE + " INTEGER, " + FILE_NAME
                + " TEXT, " + PATH + " TEXT, " + PRODUCT_TYPE + " INTEGER, "
                + NO + " INTEGER, " + TIME + " INTEGER, " + ISMULTIEPISODE
                + " INTEGER, " + MD5 + " TEXT, " + TAG + " TEXT, " + PRODUCT_ID
                + " TEXT, " + SHOW_NAME + " TEXT, " + PRODUCT_AUTHOR
                + " TEXT, " + FILE_SIZE + " TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates instead of migrating, so raising VERSION discards every stored
        // finished-download record.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /* 插入多行数据 */
    public void insert(ArrayList<DownloadTask> tasks) {
        // The whole batch runs in one transaction: new rows are committed together, or none are if
        // anything in the loop throws before setTransactionSuccessful.
        SQLiteDatabase db = getWritableDatabase();
        // 开启事务
        db.beginTransaction();
        try {
            for (int i = 0, len = tasks.size(); i < len; i++) {
                DownloadTask task = tasks.get(i);
                if (task != null) {
                    int id = task.getDownloadRes().getId();
                    // Uses the overload that keeps the connection open and sees rows inserted
                    // earlier in this same transaction, so a batch holding two tasks with one id
                    // stores only the first.
                    if (!isExsit(db, id)) {
                        // 插入数据
                        db.insert(TABLE_NAME, null, getContentValues(task));
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Runs in finally so the connection is released whether the transaction committed or
            // rolled back.
            db.close();
        }
    }

    /* 插入一行数据 */
    public void insert(DownloadTask task) {
        // The task is dereferenced before any null check, so a null task throws here; the
        // existence check opens and closes its own connection before the insert opens another.
        int id = task.getDownloadRes().getId();
        if (!isExsit(id)) {
            SQLiteDatabase db = getWritableDatabase();
            db.insert(TABLE_NAME, null, getContentValues(task));
            db.close();

            if (task != null && task.getDownloadRes() != null
                    && task.getDownloadRes().getProduct() != null
                    && task.getDownloadRes().getProduct().getProductType() != null) {
                task.getDownloadRes().getProduct().getProductType();
            } else {
                Log.e("tags", "Update DownloadInfo cache failed");
            }
        }
    }

    /* 查询是否存在此产品对应的下载记录 */
    public boolean isProductExsit(int productId) {
        synchronized (lock) {
            // 获得连接
            SQLiteDatabase db = getReadableDatabase();
            // Returns true if at least one finished download belongs to the product; the id is
            // bound as a string to compare against the TEXT product_id column.
            Cursor c = db.rawQuery("select * from " + TABLE_NAME
                            + " where " + PRODUCT_ID + " = ?",
                    new String[]{String.valueOf(productId)});

            boolean b = c.getCount() > 0;

            c.close();
            db.close();
            return b;
        }
    }

    /* 查询是否存在此视频对应的下载记录 */
    public boolean isExsit(int id) {
        synchronized (lock) {
            // 获得连接
            SQLiteDatabase db = getReadableDatabase();
            boolean b = isExsit(db, id);
            db.close();
            return b;
        }
    }

    /** Looks the id up on an open database and leaves it open, so it can run inside a transaction. */
    private boolean isExsit(SQLiteDatabase db, int id) {
        // 查询
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where "
                + ID + " = ?", new String[]{String.valueOf(id)});
        boolean b = c.getCount() > 0;
        c.close();
        return b;
    }

    /* 添加记录 */
    private ContentValues getContentValues(DownloadTask task) {
        // Builds one row: download fields come from the DownloadUrl, product fields from its
        // Product, and path and time from the task itself; a null DownloadUrl or Product throws.
        ContentValues values = new ContentValues();
        DownloadUrl dtr = task.getDownloadRes();
        Product product = dtr.getProduct();
        product.getProduct_name();
        List<Tag> tag = product.getTag();
        StringBuilder sb = new StringBuilder();
        // Each tag name is followed by a comma, so tags a and b become "a,b,"; getDownloadInfo
        // splits this back into names, and a name that itself contains a comma comes back as two
        // tags.
        if (tag != null) {
            for (int i = 0; i < tag.size(); i++) {
                Tag t = tag.get(i);
                sb.append(t.getTag_name() + ",");
            }
        }
        String tags = sb.toString();
        String name = product.getProduct_name();
        int type = getProductType(product);
        values.put(ID, dtr.getId());
        values.put(PRODUCT_NAME, name);
        values.put(IMG_URL, product.getImg_url());
        values.put(FILE_TOTAL_SIZE, Double.valueOf(product.getFile_totalsize()));
        values.put(FILE_NAME, dtr.getFileName());
        values.put(PATH, task.getPath());
        values.put(NO, Integer.valueOf(dtr.getNo()));
        values.put(FILE_SIZE, dtr.getFileSize());
        values.put(TIME, Integer.valueOf(task.getTime()));
        values.put(PRODUCT_TYPE, type);
        values.put(MD5, dtr.getMd5());
        values.put(PRODUCT_ID, Integer.valueOf(product.getProduct_id()));
        values.put(TAG, tags);
        values.put(SHOW_NAME, dtr.getShowName());
        values.put(PRODUCT_AUTHOR, product.getProduct_author());
        // Stores 1 only for a Video that reports several episodes; any other product stores 0.
        values.put(ISMULTIEPISODE, product instanceof Video && ((Video) product).isMultiEpisode() ? 1 : 0);
        return values;
    }

    /**
     * Maps the string type code to the stored integer: "01" to 0, "02" to 1, "04" to 2, "03" to 3,
     * "05" to 4, "99" to 6, "88" to 7, anything else to -1. Each branch calls getProduct_type
     * again, and a null code throws NullPointerException at the first equals.
     */
    public int getProductType(Product product) {
        return product.getProduct_type().equals("01") ? 0 : product
                .getProduct_type().equals("02") ? 1 : product.getProduct_type()
                .equals("99") ? 6 : product.getProduct_type().equals("04") ? 2
                : product.getProduct_type().equals("03") ? 3
                : product.getProduct_type().equals("05") ? 4
                : product.getProduct_type().equals("88") ? 7 : -1;
    }

    /**
     * Maps the enum form: VIDEO to 0, APPLICATION to 3, GAME to 4, BOOK_HEAP to 7, and null or any
     * other constant to -1. It never yields 1, 2 or 6, which the string overload can produce.
     */
    public int getProductType(Product.ProductType productType) {
        int result = -1;
        if (productType != null) {
            switch (productType) {
                case VIDEO:
                    result = 0;
                    break;
                case APPLICATION:
                    result = 3;
                    break;
                case GAME:
                    result = 4;
                    break;
                case BOOK_HEAP:
                    result = 7;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /* 根据产品类型查询下载记录表，返回一组记录 */
    public List<DownloadInfo> select(int... productType) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            // Builds the IN list from the varargs text. For {0, 3}, Arrays.toString gives "[0,
            // 3]", and splitting on the brackets leaves "0, 3" at index 1. Splitting that on ", "
            // and quoting each part yields '0','3'. With no arguments the text is "[]", the
            // bracket split leaves no element at index 1, and the call throws
            // ArrayIndexOutOfBoundsException.
            String typeStr = Arrays.toString(productType);
            String[] strs = typeStr.split("[\\[\\]]")[1].split(", ");
            String type = "";
            for (int i = 0; i < strs.length; i++) {
                String s = strs[i];
                if (i < strs.length - 1) {
                    type += "\'" + s + "\',";
                } else {
                    type += "\'" + s + "\'";
                }
            }
            String sql = "SELECT * FROM " + TABLE_NAME
                    + " WHERE product_type in(" + type + ") ORDER BY _id";
            Cursor cursor = db.rawQuery(sql, null);
            List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
            // Rows are sorted by _id ascending and then walked from the last to the first, so the
            // list starts with the most recently inserted download.
            if (cursor.moveToLast()) {
                DownloadInfo downloadInfo = getDownloadInfo(cursor);
                downloadInfos.add(downloadInfo);
            }
            while (cursor.moveToPrevious()) {
                DownloadInfo downloadInfo = getDownloadInfo(cursor);
                downloadInfos.add(downloadInfo);
            }
            cursor.close();
            db.close();
            return downloadInfos;
        }
    }

    public Set<DownloadInfo> selectType(int productType) {
        synchronized (lock) {
            // Walks the rows newest-first, as select does, but collects them into a HashSet, so
            // the caller gets no defined order.
            Set<DownloadInfo> downloadInfos = new HashSet<DownloadInfo>();
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "
                    + PRODUCT_TYPE + " =? ORDER BY _id";
            Cursor cursor = db.rawQuery(sql, new String[]{String
                    .valueOf(productType)});
            if (cursor.moveToLast()) {
                DownloadInfo downloadInfo = getDownloadInfo(cursor);
                downloadInfos.add(downloadInfo);
            }
            while (cursor.moveToPrevious()) {
                DownloadInfo downloadInfo = getDownloadInfo(cursor);
                downloadInfos.add(downloadInfo);
            }
            cursor.close();
            db.close();
            return downloadInfos;
        }
    }

    /* 根据id查询下载记录表，返回一条记录 */
    public DownloadInfo selectById(int id) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + ID
                    + " = ?";
            Cursor cursor = db.rawQuery(sql,
                    new String[]{String.valueOf(id)});
            DownloadInfo downloadInfo = null;
            // Reads only the first matching row; returns null when the id has no record.
            if (cursor.moveToNext()) {
                downloadInfo = getDownloadInfo(cursor);
            }
            cursor.close();
            db.close();
            return downloadInfo;
        }
    }

    /* 根据对应的产品id查询下载记录表，返回一组记录 */
    public List<DownloadInfo> selectByProductId(int id) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "
                    + PRODUCT_ID + " = ? ORDER BY no DESC";
            Cursor cursor = db.rawQuery(sql,
                    new String[]{String.valueOf(id)});
            List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
            // The query sorts by no descending and the cursor is then read from last to first, so
            // the list comes out in ascending no order: stored numbers 3, 1 and 2 are returned as
            // 1, 2, 3.
            if (cursor.moveToLast()) {
                DownloadInfo downloadInfo = getDownloadInfo(cursor);
                downloadInfos.add(downloadInfo);
            }
            while (cursor.moveToPrevious()) {
                DownloadInfo downloadInfo = getDownloadInfo(cursor);
                downloadInfos.add(downloadInfo);
            }
            cursor.close();
            db.close();
            return downloadInfos;
        }
    }

    public int getCount(int productType) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "
                    + PRODUCT_TYPE + " = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String
                    .valueOf(productType)});
            // The count comes from the size of a cursor over every matching row.
            int count = cursor.getCount();
            cursor.close();
            db.close();
            return count;
        }
    }

    /**
     * Reads the cursor's current row by column name, so any SELECT * on this table works
     * regardless of column order.
     */
    private DownloadInfo getDownloadInfo(Cursor cursor) {
        DownloadInfo downloadInfo = new DownloadInfo();
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        downloadInfo.setId(id);
        int productId = cursor.getInt(cursor.getColumnIndex(PRODUCT_ID));
        downloadInfo.setProductId(productId);
        String productName = cursor.getString(cursor
                .getColumnIndex(PRODUCT_NAME));
        downloadInfo.setProductName(productName);
        String imgUrl = cursor.getString(cursor.getColumnIndex(IMG_URL));
        downloadInfo.setImgUrl(imgUrl);
        // Read as a string although the column is declared INTEGER; SQLite hands back the stored
        // number in text form.
        String fileTotalSize = cursor.getString(cursor
                .getColumnIndex(FILE_TOTAL_SIZE));
        downloadInfo.setFileTotalSize(fileTotalSize);
        String fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
        downloadInfo.setFileName(fileName);
        String fileSize = cursor.getString(cursor.getColumnIndex(FILE_SIZE));
        downloadInfo.setFileSize(fileSize);
        String path = cursor.getString(cursor.getColumnIndex(PATH));
        downloadInfo.setPath(path);
        int productType = cursor.getInt(cursor.getColumnIndex(PRODUCT_TYPE));
        downloadInfo.setProductType(productType);
        int no = cursor.getInt(cursor.getColumnIndex(NO));
        downloadInfo.setNo(no);
        int time = cursor.getInt(cursor.getColumnIndex(TIME));
        downloadInfo.setTime(time);
        String md5 = cursor.getString(cursor.getColumnIndex(MD5));
        downloadInfo.setMd5(md5);
        String showName = cursor.getString(cursor.getColumnIndex(SHOW_NAME));
        downloadInfo.setShowName(showName);
        String productAuthor = cursor.getString(cursor
                .getColumnIndex(PRODUCT_AUTHOR));
        downloadInfo.setProductAuthor(productAuthor);
        String tags = cursor.getString(cursor.getColumnIndex(TAG));
        // A null tags column leaves the DownloadInfo's tags unset. For "a,b,", String.split drops
        // the trailing empty piece and gives ["a","b"], one Tag per name.
        if (tags != null) {
            String[] arrString = tags.split(",");
            Tag[] tag = new Tag[arrString.length];
            for (int i = 0; i < arrString.length; i++) {
                if (arrString[i] != null) {
                    tag[i] = new Tag();
                }
                tag[i].setTag_name(arrString[i]);
            }
            downloadInfo.setTags(tag);
        }

        int isMultiEpisode = cursor.getInt(cursor
                .getColumnIndex(ISMULTIEPISODE));
        // Only a stored 1 counts as multi-episode; every other value maps to false.
        if (isMultiEpisode == 1) {
            downloadInfo.setMultiEpisode(true);
        } else {
            downloadInfo.setMultiEpisode(false);
        }

        return downloadInfo;
    }

    /* 根据productid删除下载记录表中的某个记录 */
    public void delProduct(int productId) {
        synchronized (lock) {
            // Removes every finished download of the product. productId is an int, so the
            // concatenated SQL holds only a number.
            SQLiteDatabase db = getReadableDatabase();
            // 删除下载记录
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE "
                    + PRODUCT_ID + " = " + productId;
            db.execSQL(sql);
            db.close();
            updateDownloadInfoCaches(5);
        }
    }

    /* 删除下载记录表中的某个记录 */
    public void delRecord(int id) {
        synchronized (lock) {
            // Deletes by download id; because id is not declared unique, every row that carries it
            // is removed.
            SQLiteDatabase db = getWritableDatabase();
            // Specify the where clause that will limit our results.
            StringBuilder where = new StringBuilder();
            where.append(ID).append("=?");
            // Starting the delete.
            db.delete(TABLE_NAME, where.toString(),
                    new String[]{String.valueOf(id)});
            // Close the open database.
            db.close();
            updateDownloadInfoCaches(5);
        }
    }

    /* 清空记录表，不删除文件 */
    public ArrayList<String> clear() {
        // Collects every stored path before deleting, so callers can remove the files themselves;
        // this method only deletes table rows and touches no file on disk.
        synchronized (lock) {
            String sql = "DELETE FROM " + TABLE_NAME;
            // Resetting the table's sqlite_sequence entry makes the AUTOINCREMENT _id count again
            // from 1 after the wipe.
            String sql2 = "update sqlite_sequence set seq=0 where name='downloadfinishlist'";
            ArrayList<String> paths = new ArrayList<String>();
            SQLiteDatabase db;
            try {
                db = getWritableDatabase();
                Cursor cursor = db.query(TABLE_NAME, new String[]{PATH},
                        null, null, null, null, null);
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
                cursor.close();
                db.execSQL(sql);
                db.execSQL(sql2);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return paths;
        }
    }

    // 按照产品类型清空表
    public void clearProductByType(int productType) {
        synchronized (lock) {
            SQLiteDatabase db;
            // Types 0 to 4 delete only the rows of that stored type. Type 5 wipes the whole table
            // through clear, which can take lock again because Java monitors are reentrant. Any
            // other value deletes nothing.
            switch (productType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    try {
                        db = getReadableDatabase();
                        db.delete(TABLE_NAME, PRODUCT_TYPE + " = ?",
                                new String[]{String.valueOf(productType)});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    // 清空下载表记录
                    clear();
                    break;
            }
            updateDownloadInfoCaches(productType);
        }
    }

    private void updateDownloadInfoCaches(int productType) {
        switch (productType) {
            case 5:
                for (Product.ProductType type : Product.ProductType.values()) {
                }
                break;
            default:
                break;
        }
    }
}
