/*
 * Request parameters kept in insertion order, so they come out in the order they were set.
 */
package com.ixrelor.imkit.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数，按加入顺序保存。
 */
public class MTHttpParameters {
    private LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();

    public void setParameter(String key, Object value) {
        // Setting an existing key replaces its value but keeps its original position in the order.
        mParams.put(key, value);
    }

    public Object getParameter(String key) {
        return mParams.get(key);
    }

    public Set<String> getKeySet() {
        return mParams.keySet();
    }

    public Map<String, Object> getMap() {
        // Returns the live map, not a copy, so changes made through it change these parameters.
        return mParams;
    }
}
