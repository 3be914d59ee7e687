package com.syralio.app.manager;

import android.content.Context;

import com.syralio.app.net.http.ACache;

import org.json.JSONObject;

/**
 * 
 * @Title: HttpCacheManager.java
 * @Description: 网络数据缓存管理
 *
 */
public class HttpCacheManager {
	
	/**
	 * 
	 * @Title: save
	 * @Description: 保存到网络缓存中
	 *
	 * @param context  上下文
	 * @param key  键
	 * @param data  值
	 */
	public static void save(Context context,String key,JSONObject data) {
		ACache aCache = ACache.get(context);
		// The key must match the one later passed to read, or the data cannot be found again.
		aCache.put(key, data);
	}

	/**
	 * 
	 * @Title: read
	 * @Description:  从网络缓存中读取
	 *
	 * @param context  上下文
	 * @param key   键
	 * @return
	 */
	public static  JSONObject read(Context context,String key) {
		ACache aCache = ACache.get(context);
		// Callers should handle the case where nothing was stored under this key.
		return aCache.getAsJSONObject(key);
	}
}
