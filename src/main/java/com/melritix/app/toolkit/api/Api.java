/*
 * Api wraps one Retrofit instance, which the nested Builder makes from static settings and
 * per-builder options; getService then creates service proxies from it. Each build creates a fresh
 * OkHttpClient with timeouts, fixed-address DNS, the shared interceptors, an optional retry
 * interceptor and an optional disk cache. It also sets a callback executor that posts to the main
 * looper. The static fields are read only at the moment a client is built.
 */
package com.melritix.app.toolkit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.melritix.app.toolkit.api.bean.MultipleDNSInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * The app's Retrofit client: JSON bodies are read and written with fastjson. init(Context),
 * initMultipleDNS and initInterceptor set what every client built afterwards uses.
 */
public class Api {

    /**
     * Default connect, read and write timeout in seconds, used by the one-argument init; the
     * four-argument init replaces it.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the disk cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Application context, so this static never holds an activity. It is null until init runs, and
     * while it is null no cache is added.
     */
    private static Context sContext;
    /**
     * May stay null, in which case MultipleDns sends every host to system DNS.
     */
    private static MultipleDNSInfo sDNSInfo;
    private static List<Interceptor> sInterceptors = new ArrayList<>();

    private final Retrofit mRetrofit;

    private Api(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void initMultipleDNS(MultipleDNSInfo dnsInfo) {
        sDNSInfo = dnsInfo;
    }

    public static void initInterceptor(List<Interceptor> interceptors) {
        // Copies the list, so later changes to the caller's list don't alter clients built
        // afterwards; null becomes an empty list.
        sInterceptors = interceptors == null ? new ArrayList<Interceptor>() : new ArrayList<>(interceptors);
    }

    public static Builder getInitialize() {
        return new Builder();
    }

    /**
     * Each call asks Retrofit for a new proxy of the interface tClass, backed by this Api's
     * client.
     */
    public <T> T getService(Class<T> tClass) {
        return mRetrofit.create(tClass);
    }

    /**
     * Per-client options; the retry count stays 0 and the cache off unless the four-argument init
     * sets them.
     */
    public static class Builder {
        private String mBaseUrl;
        private int mRetryCount;
        private int mTimeout = DEFAULT_TIMEOUT;
        private boolean mCache;

        /**
         * @return a Retrofit builder for baseUrl with the default client
         */
        public Retrofit.Builder init(String baseUrl) {
            // Skips Api altogether: the caller gets the Retrofit builder, can add further
            // settings, and must call build() on it.
            mBaseUrl = baseUrl;
            return retrofitBuilder();
        }

        /**
         * @param retryCount how many times a request that failed on I/O is sent again
         * @param timeout    connect, read and write timeout in seconds
         * @param cache      keep responses in an HTTP cache under the cache dir of init(Context)
         */
        public Builder init(String baseUrl, int retryCount, int timeout, boolean cache) {
            // Must be followed by build(). A retryCount of 0 or less adds no retry interceptor,
            // and a timeout of 0 means no timeout in OkHttp.
            mBaseUrl = baseUrl;
            mRetryCount = retryCount;
            mTimeout = timeout;
            mCache = cache;
            return this;
        }

        public Api build() {
            return new Api(retrofitBuilder().build());
        }

        private Retrofit.Builder retrofitBuilder() {
            return new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(client())
                    // as Retrofit does on a device: callbacks run on the main thread
                    .callbackExecutor(new Executor() {
                        private final Handler mHandler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            mHandler.post(command);
                        }
                    })
                    .addConverterFactory(Retrofit2ConverterFactory.create());
        }

        private OkHttpClient client() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(mTimeout, TimeUnit.SECONDS)
                    .readTimeout(mTimeout, TimeUnit.SECONDS)
                    .writeTimeout(mTimeout, TimeUnit.SECONDS)
                    .dns(new MultipleDns(sDNSInfo));
            for (Interceptor interceptor : sInterceptors) {
                builder.addInterceptor(interceptor);
            }
            // Added after the shared interceptors, so it sits innermost among them; each retry
            // reruns only the calls below it, not the shared interceptors.
            if (mRetryCount > 0) {
                builder.addInterceptor(new RetryInterceptor(mRetryCount));
            }
            // The cache is skipped when init(Context) was never called, even if it was asked for;
            // its files go in an http folder under the cache dir.
            if (mCache && sContext != null) {
                builder.cache(new Cache(new File(sContext.getCacheDir(), "http"), CACHE_SIZE));
            }
            return builder.build();
        }
    }

    /**
     * Sends the request up to retryCount + 1 times: with retryCount 2, failures on tries 0 and 1
     * are swallowed and the one on try 2 is thrown. Only IOException is retried, so an HTTP error
     * status returns normally.
     */
    private static class RetryInterceptor implements Interceptor {
        private final int mRetryCount;

        RetryInterceptor(int retryCount) {
            mRetryCount = retryCount;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            for (int i = 0; ; i++) {
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    if (i >= mRetryCount) {
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * A host with a non-empty list in the table resolves to those addresses in list order; any
     * other host goes to system DNS.
     */
    private static class MultipleDns implements Dns {
        private final MultipleDNSInfo mInfo;

        MultipleDns(MultipleDNSInfo info) {
            mInfo = info;
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (mInfo != null && mInfo.getHostIps() != null) {
                List<String> ips = mInfo.getHostIps().get(hostname);
                if (ips != null && !ips.isEmpty()) {
                    List<InetAddress> addresses = new ArrayList<>();
                    for (String ip : ips) {
                        // A literal address is parsed without a lookup, while an entry that is a
                        // name gets resolved. A failing entry throws UnknownHostException, which
                        // ends the lookup instead of falling back.
                        addresses.add(InetAddress.getByName(ip));
                    }
                    return addresses;
                }
            }
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
