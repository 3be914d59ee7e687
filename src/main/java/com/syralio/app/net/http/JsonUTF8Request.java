/*
 * Volley JSON request that chooses its HTTP method from the body. It decodes every response as
 * UTF-8 before parsing it into a JSONObject and keeps Volley's cache headers.
 */
package com.syralio.app.net.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 按 UTF-8 解析返回内容的 JSON 请求：有请求体时 POST，否则 GET
 */
public class JsonUTF8Request extends JsonObjectRequest {

    public JsonUTF8Request(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        // A null jsonRequest gives a GET with no body; any object, even an empty one, gives a
        // POST.
        super(jsonRequest == null ? Request.Method.GET : Request.Method.POST, url, jsonRequest, listener, errorListener);
    }

    /** 无请求体的 POST */
    public JsonUTF8Request(String url, JsonListener<?> listener, Response.ErrorListener errorListener) {
        // The cast to JSONObject selects the superclass constructor that takes a JSONObject body,
        // here null.
        super(Request.Method.POST, url, (JSONObject) null, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decoding ignores any charset in the response headers.
            String json = new String(response.data, "UTF-8");
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become a ParseError, which Volley hands to the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
