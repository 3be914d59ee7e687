// Stand-in for LitePal (org.litepal), which no registry here serves: a query built by
// DataSupport.where(...) with order, limit and offset, run by find or findFirst.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    String[] mConditions;
    private String mOrderBy;
    private int mLimit = -1;
    private int mOffset = -1;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = value;
        return this;
    }

    /** All rows of the class that match, as objects of the class. */
    @SuppressWarnings("unchecked")
    public <T> List<T> find(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            TableMapping mapping = TableMapping.of(modelClass);
            String limit = null;
            if (mOffset >= 0) {
                limit = mOffset + "," + mLimit;
            } else if (mLimit >= 0) {
                limit = String.valueOf(mLimit);
            }
            Cursor cursor = LitePal.getDatabase().query(DataSupport.quote(mapping.getTableName()), null,
                    DataSupport.clause(mConditions), DataSupport.args(mConditions), null, null, mOrderBy, limit);
            List<T> list = new ArrayList<T>();
            try {
                while (cursor.moveToNext()) {
                    list.add((T) mapping.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    /** The first row that matches, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        int limit = mLimit;
        mLimit = 1;
        List<T> list = find(modelClass);
        mLimit = limit;
        return list.isEmpty() ? null : list.get(0);
    }
}
