/*
 * Holds canned JSON responses in a static map keyed by method name, so debug code can register,
 * read and remove a response without a real network call.
 */
package com.ixrelor.imkit.network;

import java.util.HashMap;

/**
 * 模拟访问网络时服务器返回Json 响应数据
 */
public class NetDebuger {

    /**是否处于测试模式*/
    public static boolean DEBUG = false;

    /**测试模式直接返回接口值，响应次数*/
    public static int RESPONSE_COUNT = 1;

    private static HashMap<String, String> sResponseMap = new HashMap<>();
    public static void setDebugResponse(String method, String jsonResponse) {
        sResponseMap.put(method, jsonResponse);
    }

    public static String getResponse(String method) {
        return sResponseMap.get(method);
    }

    public static String removeResponse(String method) {
        return sResponseMap.remove(method);
    }

}
