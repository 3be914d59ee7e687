/*
 * Turns xUtils HTTP response bodies into objects with fastjson. For a List result it reads the
 * element class from the declared generic type and parses a JSON array. Any other result is parsed
 * as one object of the requested class, and response checking does nothing.
 */
package com.syralio.app.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result)
            throws Throwable {
        Log.v("RRR", "resultType---" + resultType);
        Log.v("RRR", "resultClass---" + resultClass);
        Log.v("RRR", "result---" + result);
        if (resultClass == List.class) {
            // Type argument 0 of List, e.g. Foo for List<Foo>.
            Class<?> clazz = (Class<?>) ParameterizedTypeUtil.getParameterizedType(resultType, List.class, 0);
            return JSON.parseArray(result, clazz);
        } else {
            return JSON.parseObject(result, resultClass);
        }
    }

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

}
