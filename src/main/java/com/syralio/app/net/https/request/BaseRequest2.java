/*
 * Works like HttpsBaseRequest2, but subclasses return name-value pairs, which toForm URL-encodes
 * before the post.
 */
package com.syralio.app.net.https.request;

import com.syralio.app.net.https.Request;
import com.syralio.app.net.https.request.result.BaseResult;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;

/**
 * 参数为 NameValuePair 的旧版请求，结果为 {@link BaseResult}
 */
public abstract class BaseRequest2 extends Request {

    protected abstract NameValuePair[] buildParams(Object... args);

    /** 请求成功时处理 result，可直接修改 BaseResult */
    protected abstract Object parseData(BaseResult result) throws Exception;

    @Override
    protected Object execute(Object... args) {
        try {
            BaseResult result = BaseResult.parse(post(mBaseUrl, toForm(buildParams(args))));
            if (result.isSuccess()) {
                // The return value is unused, so any change must be made on result itself.
                parseData(result);
            }
            return result;
        } catch (UnauthorizedException e) {
            return BaseResult.error(BaseResult.CODE_UNAUTHORIZED, e.getMessage());
        } catch (Exception e) {
            // Covers network errors, non-JSON replies and exceptions from buildParams or
            // parseData, all with a null code.
            return BaseResult.error(null, "网络连接失败");
        }
    }

    /**
     * Joins pairs with '&' in array order and UTF-8 URL-encodes names and values. A null value
     * becomes empty, so pairs (a,"x y") and (b,null) give a=x+y&b=. An empty array gives an empty
     * string.
     */
    private static String toForm(NameValuePair[] pairs) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
