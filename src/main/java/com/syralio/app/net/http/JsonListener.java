/*
 * Volley listener that unwraps a JSON envelope with code, result, errorMsg and success fields. It
 * calls getResult only when success is true and code is the string "0", and otherwise calls
 * getError. A JSONException is printed, and neither callback runs.
 */
package com.syralio.app.net.http;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonListener<T> implements Response.Listener<JSONObject>  {
	@Override
	public void onResponse(JSONObject response) {
		try {
			String code = null;
			if (response.has("code")) {
				code = response.getString("code");
			}
			Object result = null;
			if (response.has("result")) {
				String s = response.getString("result");
				// An empty result string leaves result null, so the subclass receives null instead
				// of an empty value.
				if (!TextUtils.isEmpty(s)) {
					result = response.get("result");
				}
			}
			String errorMsg = null;
			if (response.has("errorMsg")) {
				errorMsg = response.getString("errorMsg");
			}
			boolean success = false;
			if (response.has("success")) {
				success = response.getBoolean("success");
			}
			if (success && "0".equals(code)) {
				if (result == null || result.equals("null")) {// 为空的时候要做特殊处理，转为一个没有内容的json对象
					if (result instanceof JSONObject) {
						result = new JSONObject();
					}
				}
				// The cast to T is unchecked, so T must match the JSON type actually returned; a
				// mismatch throws ClassCastException when getResult is entered, and the
				// JSONException catch does not handle it.
				@SuppressWarnings("unchecked") T tmp  = (T) result;
				getResult(tmp);
			} else {
				// errorMsg is null when the response has no errorMsg field, so getError must
				// accept null.
				getError(errorMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public abstract void getError(String msg);
	public abstract void getResult(T result);
}
