/*
 * Forwards one-time network setup (context, multiple DNS info, OkHttp interceptors) to the toolkit
 * Api. It hands out service objects from two lazily built Api instances aimed at
 * APIConstants.getV3Url(). The two instances differ only in the last init flag, which is true for
 * the cache variant. Each is built on its first request and reused afterwards.
 */
package com.renvitor.base.manager;

import android.content.Context;

import com.renvitor.base.api.APIConstants;
import com.melritix.app.toolkit.api.Api;
import com.melritix.app.toolkit.api.bean.MultipleDNSInfo;

import java.util.List;

import okhttp3.Interceptor;

public class ApiManager {

    private static Api mApi;

    public static void init(Context context) {
        Api.init(context);
    }

    public static void initMultipleDNS(MultipleDNSInfo dnsInfo) {
        Api.initMultipleDNS(dnsInfo);
    }

    public static void initInterceptor(List<Interceptor> interceptors) {
        Api.initInterceptor(interceptors);
    }

    public static <T> T getInitialize(Class<T> tClass) {
        if (mApi == null) {
            // Built only once, so getV3Url is read at that moment; later calls reuse this instance
            // even if the url has changed since.
            mApi = Api.getInitialize()
                    .init(APIConstants.getV3Url(), 1, 15, false).build();
        }
        return mApi.getService(tClass);
    }

    private static Api mCacheApi;

    /**
     * With cache the service's answers are also kept in the HTTP cache, so a screen can show the
     * last ones without network.
     */
    public static <T> T getInitialize(Class<T> tClass, boolean cache) {
        // With cache false this falls back to the shared plain instance, so both overloads hand
        // out services from it.
        if (!cache) {
            return getInitialize(tClass);
        }
        if (mCacheApi == null) {
            mCacheApi = Api.getInitialize()
                    .init(APIConstants.getV3Url(), 1, 15, true).build();
        }
        return mCacheApi.getService(tClass);
    }

    public static final String Platform = "1";

    public static final String OS = "1";
}
