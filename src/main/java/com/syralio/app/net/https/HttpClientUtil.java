/*
 * Builds a new Apache HttpClient on each call, with 30-second connect and socket timeouts.
 */
package com.syralio.app.net.https;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * 上传文件用的 HttpClient
 */
public class HttpClientUtil {
    /**
     * Milliseconds, used for both the connect and the socket timeout.
     */
    private static final int TIMEOUT = 30000;

    public static HttpClient getNewHttpClient() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT)
                .setSocketTimeout(TIMEOUT)
                .build();
        return HttpClientBuilder.create().setDefaultRequestConfig(config).build();
    }
}
