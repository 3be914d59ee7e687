// Stand-in for LitePal (org.litepal), which no registry here serves: the base of the stored
// models. Instances save, update and delete their own row; the static methods query, update and
// delete rows of a model class by a where clause with ? arguments, on android.database.sqlite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.util.Arrays;

public class DataSupport {

    private static final String TAG = "LitePal";

    /** The row id of this object, 0 while it is not stored. */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts this object, or writes all its columns to its row when it is stored already. Returns
     * false, having logged the cause, when the database refuses it.
     */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                TableMapping mapping = TableMapping.of(getClass());
                SQLiteDatabase db = LitePal.getDatabase();
                ContentValues values = mapping.toValues(this);
                if (isSaved()) {
                    db.update(quote(mapping.getTableName()), values, "id = ?",
                            new String[]{String.valueOf(baseObjId)});
                } else {
                    long id = db.insertOrThrow(quote(mapping.getTableName()), null, values);
                    baseObjId = id;
                    mapping.setId(this, id);
                }
                return true;
            } catch (RuntimeException e) {
                Log.e(TAG, "save failed", e);
                return false;
            }
        }
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) {
                return 0;
            }
            TableMapping mapping = TableMapping.of(getClass());
            int rows = LitePal.getDatabase().delete(quote(mapping.getTableName()), "id = ?",
                    new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return rows;
        }
    }

    /**
     * Writes the fields of this object that differ from a new object's to every row that matches
     * the conditions (clause first, then its arguments); returns the number of rows updated.
     */
    public int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            TableMapping mapping = TableMapping.of(getClass());
            ContentValues values = mapping.toChangedValues(this);
            if (values.size() == 0) {
                return 0;
            }
            return LitePal.getDatabase().update(quote(mapping.getTableName()), values,
                    clause(conditions), args(conditions));
        }
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.mConditions = conditions;
        return query;
    }

    /** Writes the values to every row of the class that matches the conditions. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (DataSupport.class) {
            TableMapping mapping = TableMapping.of(modelClass);
            return LitePal.getDatabase().update(quote(mapping.getTableName()), values,
                    clause(conditions), args(conditions));
        }
    }

    /** Deletes every row of the class that matches the conditions. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            TableMapping mapping = TableMapping.of(modelClass);
            return LitePal.getDatabase().delete(quote(mapping.getTableName()), clause(conditions),
                    args(conditions));
        }
    }

    static String quote(String tableName) {
        return "\"" + tableName + "\"";
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
