/*
 * Decodes the server's JSON envelope into success, failure or error callbacks. A "code" of "0"
 * counts as success: "result" is parsed with fastjson into the type argument T when it is an
 * object, into a List<T> when it is an array, or passed as-is otherwise. Any other code toasts
 * "errorMsg" when error display is on, then calls onFail with the whole reply. Any exception,
 * including one from the callbacks, becomes onError.
 */
package com.melritix.health.api;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonListener<T> implements Response.Listener<JSONObject> {

    /**
     * Kept across replies on this listener instance.
     */
    private String mCode;
    /**
     * False until setIsErrorShow is called; ApiImpl sets it before each request that uses this
     * listener.
     */
    private boolean mIsErrorShow;

    public String getCode() {
        return mCode;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("code")) {
                mCode = jsonObject.getString("code");
            }
            String errorMsg = null;
            if (jsonObject.has("errorMsg")) {
                errorMsg = jsonObject.getString("errorMsg");
            }
            // mCode keeps its previous value when a reply lacks code. If it was never set, it is
            // null; the exception is caught below and reported through onError.
            if (mCode.equals("0")) {
                // A missing or JSON-null "result" gives onSuccess(null).
                if (!jsonObject.isNull("result")) {
                    Object object = jsonObject.get("result");
                    if (object instanceof JSONObject) {
                        T t = JSON.parseObject(object.toString(), getTClass());
                        if (t == null) {
                            onSuccess(null);
                        } else {
                            onSuccess(t);
                        }

                    } else if (object instanceof JSONArray) {
                        // Each array element is parsed as T, so a JSON array of user objects gives
                        // a List<T>.
                        List<T> list = JSON.parseArray(object.toString(), getTClass());
                        onSuccess(list);
                    } else {
                        onSuccess(object);
                    }

                } else {
                    onSuccess(null);
                }
            } else {
                if (mIsErrorShow && !TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(ApiImpl.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
                onFail(jsonObject);
            }
        } catch (Exception e) {
            // Exceptions thrown from onSuccess or onFail also end here and are reported through onError.
            e.printStackTrace();
            onError(new VolleyError(e));
        }
    }

    /**
     * Works only for a direct subclass with a concrete type argument, such as new
     * JsonListener<User>(){}. Otherwise the cast fails, and onResponse reports that through
     * onError.
     */
    private Class<T> getTClass() {
        return (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void setIsErrorShow(boolean isErrorShow) {
        mIsErrorShow = isErrorShow;
    }

    public abstract void onSuccess(Object object);

    public abstract void onFail(JSONObject jsonObject);

    public abstract void onError(VolleyError volleyError);

}
