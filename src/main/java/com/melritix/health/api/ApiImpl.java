/*
 * Turns calls on the Api interface into Volley HTTP requests through dynamic proxies. Each proxy's
 * handler finds the request URL from the method's annotation or from a URL given at creation. It
 * then builds query parameters for GET or a parameter map for POST from the annotated arguments
 * and hands the JSON reply to the first Response.Listener argument. The Context, one RequestQueue
 * and a global header map are static and shared by every proxy. init(Context) must run before any
 * getInitialize, because building a handler uses the Context for the queue and for a main-looper
 * Handler.
 */
package com.melritix.health.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.melritix.health.api.annotation.Parameter;
import com.syralio.app.manager.HttpCacheManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.JsonUTF8Request;
import com.melritix.health.api.request.NormalPostRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiImpl {

    /**
     * Stores the caller's map itself, not a copy, and replaces any earlier map. withHeads reads it
     * whenever a request builds its headers, so later changes to that map reach requests not yet
     * sent.
     */
    private static Map<String, String> mHeadMap;

    public static void addHead(Map<String, String> head) {
        mHeadMap = head;
    }

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Api getInitialize() {
        // 0 is Volley's Request.Method.GET, and the URL comes from the method's annotation.
        return getInitialize(0);
    }

    public static Api getInitialize(int requestMethod) {
        return (Api) Proxy.newProxyInstance(
                Api.class.getClassLoader(),
                new Class[]{Api.class},
                new ApiInvocationHandler(requestMethod, null));
    }

    /**
     * The URL is left null so it is resolved from the annotation; isCache and cacheJson turn on
     * reply caching with a fallback JSON text.
     */
    public static Api getInitialize(int requestMethod, boolean isErrorShow, boolean isCache, String cacheJson) {
        return (Api) Proxy.newProxyInstance(
                Api.class.getClassLoader(),
                new Class[]{Api.class},
                new ApiInvocationHandler(requestMethod, isErrorShow, isCache, cacheJson));
    }

    /**
     * An explicit URL skips the annotation lookup; the method is GET (0).
     */
    public static Api getInitialize(String url) {
        return (Api) Proxy.newProxyInstance(
                Api.class.getClassLoader(),
                new Class[]{Api.class},
                new ApiInvocationHandler(url));
    }

    public static Api getInitialize(int requestMethod, String url) {
        return (Api) Proxy.newProxyInstance(
                Api.class.getClassLoader(),
                new Class[]{Api.class},
                new ApiInvocationHandler(requestMethod, url));
    }

    /**
     * One handler per proxy. invoke writes the resolved URL and the found listener into instance
     * fields, so the state of one call is kept for the next call on the same proxy.
     */
    private static class ApiInvocationHandler implements InvocationHandler {

        private String mUrl;
        private int mRequestMethod;
        private Response.Listener mListener;
        /**
         * Static, so the queue is created only once, from the Context set at that time, and every
         * proxy shares it.
         */
        private static RequestQueue mQueue;
        private boolean mIsErrorShow = true, mIsCache = false;
        private String mCacheJson;

        /**
         * Joins names and values into one string that is later split back into an alternating
         * name/value array.
         */
        private static final String SPLIT_STRING = "!@#";

        public ApiInvocationHandler(String url) {
            this(0, url);
        }

        public ApiInvocationHandler(int requestMethod, boolean isErrorShow, boolean isCache, String cacheJson) {
            this.mIsErrorShow = isErrorShow;
            this.mIsCache = isCache;
            this.mCacheJson = cacheJson;
            init(null, requestMethod);
        }

        public ApiInvocationHandler(int requestMethod, String url) {
            init(url, requestMethod);
        }

        /**
         * Only the first handler creates the queue; later handlers reuse it whatever Context is
         * current.
         */
        private void init(String url, int requestMethod) {
            mUrl = url;
            mRequestMethod = requestMethod;
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(mContext);
            }
        }

        @Override
        public Object invoke(Object o, java.lang.reflect.Method method, Object[] objects) throws Throwable {

            // With no URL yet, the Method annotation's url() is taken as the name of a static
            // field whose value is the URL.
            if (TextUtils.isEmpty(mUrl)) {
                com.melritix.health.api.annotation.Method annotationMethod = method.getAnnotation(com.melritix.health.api.annotation.Method.class);
                if (annotationMethod != null) {
                    Class<?> c = ApiConstants.class;
                    Class<?>[] classes = c.getInterfaces();
                    final int MAX = classes.length;
                    // Starting at -1 tries ApiConstants itself first, then each interface it
                    // implements, and stops at the first class that declares the field.
                    for (int I = -1; I < MAX; I++) {
                        if (I >= 0) {
                            c = classes[I];
                        }
                        Field field;
                        try {
                            field = c.getDeclaredField(annotationMethod.url());
                            // get(null) reads a static field; toString gives the URL text.
                            mUrl = field.get(null).toString();
                            break;
                        } catch (NoSuchFieldException e) {

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // If no URL could be resolved, nothing is sent and the call just returns null.
            if (!TextUtils.isEmpty(mUrl)) {
                if (objects != null && objects.length > 0) {
                    // Only the first argument that is a Response.Listener receives the reply.
                    for (Object obj : objects) {
                        if (obj instanceof Response.Listener) {
                            mListener = (Response.Listener) obj;
                            break;
                        }
                    }
                }

                if (mRequestMethod == Request.Method.GET) {
                    StringBuffer stringBuffer = new StringBuffer();
                    int index = 0;
                    // index advances once per annotation, not per parameter. objects[index] only
                    // matches the right argument when every annotated parameter carries exactly
                    // one Parameter annotation and comes before any unannotated one, such as the
                    // listener.
                    Annotation[][] parameterAnno = method.getParameterAnnotations();

                    if (parameterAnno != null && parameterAnno.length > 0) {
                        for (Annotation[] annotations : parameterAnno) {
                            if (annotations != null && annotations.length > 0) {
                                for (Annotation anno : annotations) {
                                    Parameter userAnnotation = (Parameter) anno;

                                    // A parameter named PARAMS_MAP_KEY must be a Map; each of its
                                    // entries becomes one query pair, and its values are cast to
                                    // String.
                                    if (userAnnotation.name().equals(ApiConstants.PARAMS_MAP_KEY)) {
                                        Map map = (Map) objects[index++];
                                        if (map != null && map.size() > 0) {
                                            Iterator<String> iterator = map.keySet().iterator();

                                            while (iterator.hasNext()) {
                                                // The separator goes before every pair except the
                                                // first, so the buffer never starts with "!@#".
                                                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                                    stringBuffer.append(SPLIT_STRING);
                                                }
                                                String key = iterator.next();
                                                stringBuffer.append(key);
                                                stringBuffer.append(SPLIT_STRING);
                                                String value = (String) map.get(key);
                                                stringBuffer.append(value);
                                            }
                                        }
                                    } else {
                                        // A null argument becomes an empty value and is left out.
                                        Object arg = objects[index++];
                                        String value = arg == null ? "" : String.valueOf(arg);
                                        if (!TextUtils.isEmpty(value)) {
                                            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                                                stringBuffer.append(SPLIT_STRING);
                                            }
                                            stringBuffer.append(userAnnotation.name());
                                            stringBuffer.append(SPLIT_STRING);
                                            stringBuffer.append(value);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // For example, id=5 and a map {page=1} give "id!@#5!@#page!@#1", which splits
                    // into [id, 5, page, 1] for UrlUtils.
                    mUrl = UrlUtils.getGetUrl(mUrl, stringBuffer.toString().split(SPLIT_STRING));
                    // This runs after the query is appended, so the cache is read under the full
                    // URL, and a stored reply reaches the listener before the network call is
                    // queued.
                    if (mIsCache) {
                        mHandler.handleMessage(null);
                    }
                    if (mListener == null) {
                        requestGet(mUrl, null);
                    } else if (mListener instanceof JsonListener) {
                        JsonListener jsonListener = (JsonListener) mListener;
                        // The error-show flag is passed on so JsonListener knows whether to toast
                        // the server's errorMsg.
                        jsonListener.setIsErrorShow(mIsErrorShow);
                        requestGet(mUrl, jsonListener);
                    } else if (mListener instanceof Response.Listener) {
                        requestGet(mUrl, mListener);
                    }
                } else if (mRequestMethod == Request.Method.POST) {
                    // For POST the cache is read under the plain URL, since the parameters go in
                    // the body.
                    if (mIsCache) {
                        mHandler.handleMessage(null);
                    }
                    Map map = new HashMap<>();
                    int index = 0;
                    Annotation[][] parameterAnno = method.getParameterAnnotations();

                    if (parameterAnno != null && parameterAnno.length > 0) {
                        for (Annotation[] annotations : parameterAnno) {
                            if (annotations != null && annotations.length > 0) {
                                for (Annotation anno : annotations) {
                                    Parameter userAnnotation = (Parameter) anno;
                                    Object value = objects[index++];
                                    // Null arguments and empty strings are left out of the body;
                                    // other values are kept whatever their type.
                                    if (value != null && (!(value instanceof String) || !TextUtils.isEmpty((String) value)))
                                        map.put(userAnnotation.name(), value);
                                }
                            }
                        }
                    }
                    if (mListener != null && mListener instanceof JsonListener) {
                        JsonListener jsonListener = (JsonListener) mListener;
                        jsonListener.setIsErrorShow(mIsErrorShow);
                    }
                    // The listener may be null, in which case the reply is only cached (when
                    // caching is on) and not delivered.
                    requestPost(mUrl, map, mListener);
                }
            }
            // Results arrive only through the listener; the proxy itself always returns null.
            return null;
        }

        private void requestGet(final String url, final Response.Listener listener) {
            JsonUTF8Request request = new JsonUTF8Request(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // The reply is saved under the same URL that onResponseCache reads, and only
                    // then forwarded.
                    if (mIsCache)
                        HttpCacheManager.save(mContext, url, jsonObject);
                    if (listener != null)
                        listener.onResponse(jsonObject);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    errorResponse(listener, volleyError, url);
                }
            }) {
                // Adds the global headers from addHead on top of the request's own headers.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return withHeads(super.getHeaders());
                }
            };
            addRequest(request);
        }

        private void requestPost(final String url, Map<String, String> params, final Response.Listener listener) {
            Request<JSONObject> postRequest = new NormalPostRequest(url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (mIsCache) {
                                HttpCacheManager.save(mContext, url, jsonObject);
                            }
                            if (listener != null) {
                                listener.onResponse(jsonObject);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    errorResponse(listener, volleyError, url);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return withHeads(super.getHeaders());
                }
            };
            addRequest(postRequest);
        }

        /**
         * JsonListener.onError runs first; then, with caching on, the stored or fallback reply is
         * delivered as a normal response.
         */
        private void errorResponse(Response.Listener listener, VolleyError volleyError, String url) {

            if (listener != null && listener instanceof JsonListener) {
                ((JsonListener) listener).onError(volleyError);
            }
            onResponseCache(listener, url);
            if (null != volleyError && null != volleyError.networkResponse) {
                int errorStatus = volleyError.networkResponse.statusCode;
                if (errorStatus == ApiConstants.NETWORK_AUTH_FAIL) {
                }
            }
        }

        /**
         * Built when the handler is constructed, so mContext must already be set. invoke calls
         * handleMessage directly with null, so it runs at once on the calling thread and is not
         * posted to the main looper.
         */
        private Handler mHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onResponseCache(mListener, mUrl);
            }
        };

        /**
         * 接口缓存
         **/
        private void onResponseCache(Response.Listener listener, String url) {
            // The cache is read first; mCacheJson is parsed only when nothing is stored.
            // Unparsable JSON is printed and skipped, so the listener then gets nothing.
            if (mIsCache) {
                JSONObject jsonObject = HttpCacheManager.read(mContext, url);
                if (jsonObject == null && !TextUtils.isEmpty(mCacheJson)) {
                    try {
                        jsonObject = new JSONObject(mCacheJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null && jsonObject != null)
                    listener.onResponse(jsonObject);
            }
        }

        private void addRequest(Request request) {
            // A 60-second initial timeout, one retry and a backoff multiplier of 1. Volley grows
            // the timeout by timeout times multiplier, so the retry may wait up to 120 seconds.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(60 * 1000, 1, 1);
            request.setRetryPolicy(retryPolicy);
            mQueue.add(request);
        }


        /**
         * Returns the given headers unchanged when no global headers are set. Otherwise a new map
         * is built in which global headers override request headers that have the same name.
         */
        private static Map<String, String> withHeads(Map<String, String> headers) {
            if (mHeadMap == null || mHeadMap.isEmpty()) {
                return headers;
            }
            Map<String, String> merged = new HashMap<>();
            if (headers != null) {
                merged.putAll(headers);
            }
            merged.putAll(mHeadMap);
            return merged;
        }

        /**
         * Applies the same retry policy but adds the request to the given queue instead of the
         * shared one.
         */
        private void addRequest(RequestQueue queue, Request request) {
            RetryPolicy retryPolicy = new DefaultRetryPolicy(60 * 1000, 1, 1);
            request.setRetryPolicy(retryPolicy);
            queue.add(request);
        }
    }

}
