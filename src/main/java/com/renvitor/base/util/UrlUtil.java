/*
 * Splits URLs at "?" and reads query parameters split on "&" and "=". The constructor and
 * getQueryString parse only when the URL contains all of "?", "&" and "=". Otherwise the
 * constructor keeps the whole URL with a null map, and getQueryString returns null. The remove
 * methods keep the text before the first "?".
 */
package com.renvitor.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlUtil {
    private String mUrlWithoutParam;//去掉参数的url
    private Map<String, String> map;

    public UrlUtil(String url) {
        if (url != null && url.indexOf("?") > -1 && url.indexOf("&") > -1 && url.indexOf("=") > -1) {
            map = new HashMap<>();
            mUrlWithoutParam = url.split("\\?")[0];
            String[] params = url.split("\\?")[1].split("&");
            for (String param : params) {
                String[] p = param.split("=");
                // A pair without "=" maps to "", and only the text between the first and second
                // "=" is kept. For example, "a?x=1&y&z=p=q" gives x→"1", y→"" and z→"p". A
                // repeated key keeps its last value.
                map.put(p[0], p.length > 1 ? p[1] : "");
            }
        } else {
            mUrlWithoutParam = url;
            map = null;
        }
    }

    public static String getQueryString(String url, String key) {
        String paramsUrl = null;
        if (url != null && url.indexOf("?") > -1 && url.indexOf("&") > -1 && url.indexOf("=") > -1) {
            Map<String, String> map = new HashMap<>();
            String[] params = url.split("\\?")[1].split("&");
            for (String param : params) {
                String[] p = param.split("=");
                map.put(p[0], p.length > 1 ? p[1] : "");
            }
            return map.get(key);
        }
        return paramsUrl;
    }

    public static String removeUrlParams(String url) {
        if (url != null && url.indexOf("?") > -1) {
            url = url.split("\\?")[0];
        }
        return url;
    }

    public static List<String> removeUrlsParams(List<String> urlList) {
        List<String> list = null;
        // A null or empty list gives null rather than an empty list; otherwise each URL is
        // stripped in order.
        if (urlList != null && urlList.size() > 0) {
            list = new ArrayList<>();
            for (String url : urlList) {
                list.add(removeUrlParams(url));
            }
        }
        return list;
    }
}
