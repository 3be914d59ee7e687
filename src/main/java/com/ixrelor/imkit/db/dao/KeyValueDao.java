/*
 * Stores string values by key for the current user, in LitePal rows matched on key and userName,
 * where userName is the uid from IMUtil at call time. Typed put overloads turn primitives into
 * strings and pass them to put(String, String). Typed find methods read the string through find
 * and parse it, returning null when the key is missing or the text does not parse. Every query
 * filters on the current uid, so switching users changes which rows are seen.
 */
package com.ixrelor.imkit.db.dao;

import com.ixrelor.imkit.entity.KeyValue;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class KeyValueDao extends BaseDao {
    private static KeyValueDao instance;

    private KeyValueDao() {
    }

    public static KeyValueDao getInstance() {
        if (instance == null) {
            instance = new KeyValueDao();
        }
        return instance;
    }

    /**
     * The existence check uses the current uid, but the object is updated or saved with the fields
     * it already carries; this method does not set userName.
     */
    public void put(KeyValue keyValue) {
        List<KeyValue> kvList = DataSupport.where("key = ? and userName = ?",
                keyValue.getKey(), IMUtil.getInstance().getUid())
                .find(KeyValue.class);
        if (kvList != null && kvList.size() > 0) {
            keyValue.updateAll("key = ? and userName = ?", keyValue.getKey(),
                    IMUtil.getInstance().getUid());
        } else {
            keyValue.save();
        }
    }

    /**
     * Upsert: an existing match is overwritten through updateAll; otherwise a new row is saved.
     * Being synchronized, the check and the write do not interleave with another synchronized put
     * or find on this instance.
     */
    public synchronized void put(String key, String value) {
        List<KeyValue> kvList = DataSupport.where("key = ? and userName = ?", key,
                IMUtil.getInstance().getUid()).find(KeyValue.class);
        KeyValue keyValue = new KeyValue();
        keyValue.setKey(key);
        keyValue.setValue(value);
        keyValue.setUserName(IMUtil.getInstance().getUid());
        if (kvList != null && kvList.size() > 0) {
            keyValue.updateAll("key = ? and userName = ?", key,
                    IMUtil.getInstance().getUid());
        } else {
            keyValue.save();
        }

    }

    /**
     * Returns the value of the first matching row, or null if there is none.
     */
    public synchronized String find(String key) {
        List<KeyValue> kvList = DataSupport.where("key = ? and userName = ?", key,
                IMUtil.getInstance().getUid()).find(KeyValue.class);
        if (kvList != null && kvList.size() > 0) {
            return kvList.get(0).getValue();
        }
        return null;
    }

    /**
     * Only the first matching row is removed.
     */
    public void delete(String key) {
        List<KeyValue> kvList = DataSupport.where("key = ? and userName = ?", key,
                IMUtil.getInstance().getUid()).find(KeyValue.class);
        if (kvList != null && kvList.size() > 0) {
            kvList.get(0).delete();
        }
    }

    /**
     * Null both for a missing key and for text that does not parse. "12" gives 12, while a value
     * stored by put(key, 3.0) is "3.0" and gives null here.
     */
    public Integer findInt(String key) {
        String value = find(key);
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Float findFloat(String key) {
        String value = find(key);
        if (value == null) {
            return null;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Double findDouble(String key) {
        String value = find(key);
        if (value == null) {
            return null;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Long findLong(String key) {
        String value = find(key);
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Short findShort(String key) {
        String value = find(key);
        if (value == null) {
            return null;
        }
        try {
            return Short.parseShort(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only a one-character value counts; "ab" gives null.
     */
    public Character findChar(String key) {
        String value = find(key);
        if (value == null) {
            return null;
        }
        return value.length() == 1 ? value.charAt(0) : null;
    }

    /**
     * Boolean.parseBoolean does not throw: "true" in any letter case gives true and anything else,
     * such as "yes", gives false, so only a missing key yields null.
     */
    public Boolean findBoolean(String key) {
        String value = find(key);
        if (value == null) {
            return null;
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String findString(String key) {
        return find(key);
    }

    public String findValue(String key) {
        return find(key);
    }

    /**
     * Stores the decimal text, so the value can be read back with findInt, findLong, findFloat or
     * findDouble.
     */
    public void put(String key, int vlaue) {
        put(key, String.valueOf(vlaue));
    }

    public void put(String key, double vlaue) {
        put(key, String.valueOf(vlaue));
    }

    public void put(String key, float vlaue) {
        put(key, String.valueOf(vlaue));
    }

    public void put(String key, char vlaue) {
        put(key, String.valueOf(vlaue));
    }

    public void put(String key, boolean vlaue) {
        put(key, String.valueOf(vlaue));
    }

    public void put(String key, short vlaue) {
        put(key, String.valueOf(vlaue));
    }

    public void put(String key, long vlaue) {
        put(key, String.valueOf(vlaue));
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        instance = null;
    }
}
