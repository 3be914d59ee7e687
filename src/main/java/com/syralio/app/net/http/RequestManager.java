/*
 * Lazily created singleton that owns one Volley queue, built from the context passed to the first
 * request. The JsonListener GET path saves every successful response under its URL through
 * HttpCacheManager. On a NoConnectionError it replays the saved copy, and otherwise reports a
 * fixed failure message. The raw-listener variant turns off Volley caching and ignores errors, and
 * the post variant hands the JsonListener straight to the request with no caching.
 */
package com.syralio.app.net.http;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.syralio.app.manager.HttpCacheManager;

import org.json.JSONObject;

public class RequestManager {
	private RequestQueue mQueue;
	private static RequestManager requestManager;

	private void initRequestQueue(Context context) {
		// The queue is built once, so contexts passed on later calls are not used for it and it
		// lives as long as this singleton.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
	}

	public static RequestManager instance() {
		if (requestManager == null) {
			requestManager = new RequestManager();
		}
		return requestManager;
	}

	public void addRequest(Context context, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener) {
		initRequestQueue(context);
		JsonUTF8Request  request = new JsonUTF8Request  (url, jsonObject, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
		// Turns off Volley's own response cache for this variant only; the other two keep Volley's
		// default.
		request.setShouldCache(false);
		mQueue.add(request);
	}

	public void addRequest(final Context context, final String url, final JsonListener<?> listener) {
		// Prints any URL containing "start", such as the startJs address, to standard output.
		if (url.contains("start")) {
			System.out.println(url);
		}
		initRequestQueue(context);
		Response.Listener<JSONObject> myListener = new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject jsonObject) {
				// The response is saved before the envelope is checked in JsonListener, so
				// responses that report failure are cached too.
				HttpCacheManager.save(context, url, jsonObject);
				// 这只是一个代理，完成数据的缓存和处理
				if (listener != null) {
					listener.onResponse(jsonObject);
				}
			}
		};
		JsonUTF8Request request = new JsonUTF8Request(url, null, myListener, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Only a NoConnectionError falls back to the cache; timeouts and server errors go
				// straight to getError, as does a cache miss where read returns null.
				if (volleyError instanceof NoConnectionError) { // 服务器连接不正常， 从缓存读数据
					JSONObject jsonObject = HttpCacheManager.read(context, url);
					if (listener != null && jsonObject!=null) {
						listener.onResponse(jsonObject);
						return;
					}
				}
				if (listener != null) {
					listener.getError("网络连接失败");
				}
			}
		});
		mQueue.add(request);
	}

	public void addPostRequest(Context context, String url, final JsonListener<?> listener) {
		initRequestQueue(context);
		// Uses the three-argument constructor with no body object and passes the JsonListener
		// directly, so responses are neither saved nor replayed from the cache.
		JsonUTF8Request  request = new JsonUTF8Request (url, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (listener != null) {
							listener.getError("网络连接失败");
						}
					}
				});
		mQueue.add(request);
	}
}
