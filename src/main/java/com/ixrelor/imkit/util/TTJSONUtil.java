/*
 * Wraps fastjson serialization and parsing so callers never see a JSONException: a failure is
 * printed and null is returned instead. convertJsonToObj takes a TypeReference for generic targets
 * such as lists, which a plain Class cannot describe.
 */
package com.ixrelor.imkit.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

public class TTJSONUtil {

    public static String convertObjToJson(Object obj) {
        String jsonString = null;

        try {
            jsonString = JSON.toJSONString(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static<T> T convertJsonToCommonObj(String json, Class<T> cls) {
        T object = null;

        try {
            object = JSON.parseObject(json, cls);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    public static<T> T convertJsonToObj(String json, TypeReference<T> ref) {
        T object = null;

        try {
            object = JSON.parseObject(json,ref);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

}
