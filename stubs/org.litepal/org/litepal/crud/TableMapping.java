// Stand-in for LitePal (org.litepal), which no registry here serves: maps a model class to its
// table. Every non-static, non-transient field of a simple type (numbers, boolean, char, String,
// Date, byte[]) of the class and its superclasses below DataSupport is a column of the same name;
// a field named id is the INTEGER PRIMARY KEY. The table is created, or given the columns of new
// fields, the first time the class is used in this process.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TableMapping {

    private static final Map<Class<?>, TableMapping> sMappings = new HashMap<Class<?>, TableMapping>();

    private final Class<?> mClass;
    private final String mTableName;
    private final List<Field> mColumns = new ArrayList<Field>();
    private Field mIdField;
    private boolean mChecked;

    private TableMapping(Class<?> modelClass) {
        mClass = modelClass;
        String name = modelClass.getName();
        mTableName = name.substring(name.lastIndexOf('.') + 1).replace('$', '_');
        for (Class<?> type = modelClass; type != null && type != DataSupport.class && type != Object.class;
             type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields of other types, such as other models or collections, are skipped. So no
                // association columns or extra tables are made for them, as LitePal would make.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                // Only a field named id counts as the key here. LitePal also treats a field named
                // _id as the id column.
                if (mIdField == null && "id".equalsIgnoreCase(field.getName()) && isInteger(field.getType())) {
                    mIdField = field;
                } else {
                    mColumns.add(field);
                }
            }
        }
    }

    /** The mapping of a model class, its table made ready in the database. */
    public static TableMapping of(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            TableMapping mapping = sMappings.get(modelClass);
            if (mapping == null) {
                mapping = new TableMapping(modelClass);
                sMappings.put(modelClass, mapping);
            }
            if (!mapping.mChecked) {
                mapping.createOrWiden(LitePal.getDatabase());
                mapping.mChecked = true;
            }
            return mapping;
        }
    }

    public String getTableName() {
        return mTableName;
    }

    /**
     * Called once per class per process. It adds columns for new fields whatever the configured
     * version is, while LitePal changes tables only when that version is raised. No column is ever
     * dropped or retyped here.
     */
    private void createOrWiden(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(mTableName)
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : mColumns) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + mTableName + "\")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Field field : mColumns) {
            if (!existing.contains(field.getName().toLowerCase(Locale.US))) {
                db.execSQL("ALTER TABLE \"" + mTableName + "\" ADD COLUMN \"" + field.getName() + "\" "
                        + sqlType(field.getType()));
            }
        }
    }

    /** All column values of the object. */
    ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : mColumns) {
            putValue(values, field, get(field, model));
        }
        return values;
    }

    /** The column values that differ from those of a newly made object of the class. */
    ContentValues toChangedValues(Object model) {
        Object empty = newInstance();
        ContentValues values = new ContentValues();
        for (Field field : mColumns) {
            Object value = get(field, model);
            Object defaultValue = get(field, empty);
            if (!sameValue(value, defaultValue)) {
                putValue(values, field, value);
            }
        }
        return values;
    }

    void setId(Object model, long id) {
        if (mIdField == null) {
            return;
        }
        try {
            Class<?> type = mIdField.getType();
            if (type == int.class || type == Integer.class) {
                mIdField.set(model, (int) id);
            } else if (type == short.class || type == Short.class) {
                mIdField.set(model, (short) id);
            } else {
                mIdField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    Object newInstance() {
        try {
            Constructor<?> constructor = mClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(mClass.getName() + " needs a constructor without parameters", e);
        }
    }

    /** Makes an object of the class from the cursor's current row. */
    Object fromCursor(Cursor cursor) {
        Object model = newInstance();
        int idIndex = cursor.getColumnIndex("id");
        long id = idIndex >= 0 ? cursor.getLong(idIndex) : 0;
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = id;
        }
        setId(model, id);
        for (Field field : mColumns) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            try {
                field.set(model, readValue(cursor, index, field.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class;
    }

    private static String sqlType(Class<?> type) {
        if (isInteger(type) || type == byte.class || type == Byte.class || type == boolean.class
                || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        // Quoted, as SQLiteDatabase writes the keys into its SQL as they are.
        String key = "\"" + field.getName() + "\"";
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Character) {
            values.put(key, value.toString());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            return text.isEmpty() ? (type == char.class ? Character.valueOf('\0') : null) : text.charAt(0);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }
}
