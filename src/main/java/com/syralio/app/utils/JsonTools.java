/*
 * Wraps fastjson parsing and serialization; parse exceptions are logged and turned into a fallback
 * value instead of being thrown.
 */
package com.syralio.app.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与对象的相互转换
 */
public class JsonTools {
    public static <T> T getObject(String json, Class<T> cls) {
        try {
            // A parse exception returns null, so callers must check the result.
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            Log.e("JsonTools", e.toString());
            return null;
        }
    }

    public static <T> List<T> getListObject(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            Log.e("JsonTools", e.toString());
            // A parse exception returns an empty mutable list, so callers can iterate without a
            // null check.
            return new ArrayList<T>();
        }
    }

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
