/*
 * Turns a raw response string into a BaiduResponse, or into a one-element list of it when the
 * caller asks for a List. The string is handed unchanged to setTest. No JSON is parsed here.
 */
package com.syralio.app.http;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {

    /**
     * Empty hook: no status or header check is made, so every response goes on to parse.
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        // 从 request 中获取响应信息可以做一些自定义错误处理.
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // The check compares only the raw class, so a request for any List result gets a
        // single-element list whatever its element type.
        if (resultClass == List.class) {
            List<BaiduResponse> resultList = new ArrayList<BaiduResponse>();
            BaiduResponse rs = new BaiduResponse();
            rs.setTest(result);
            resultList.add(rs);
            return resultList;
        } else {
            BaiduResponse rs = new BaiduResponse();
            rs.setTest(result);
            return rs;
        }


    }
}
