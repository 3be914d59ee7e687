/*
 * Posts the form built by the subclass to mBaseUrl and wraps the outcome in a Result. The network
 * step maps each failure to a status; otherwise parseData's output becomes the SUCCESS data.
 */
package com.syralio.app.net.https;

import java.net.SocketTimeoutException;

/**
 * 子类拼出表单参数并解析返回内容，结果为 {@link Result}
 */
public abstract class HttpsBaseRequest extends Request {

    /** 按参数顺序拼出 key=value&... 形式的表单 */
    protected abstract String buildParams(Object... args);

    /** 解析返回内容，结果放入 Result 的 data */
    protected abstract Object parseData(String body) throws Exception;

    @Override
    protected Object execute(Object... args) {
        String body;
        try {
            // An exception from buildParams, such as one caused by too few args, lands in the
            // generic catch as DISCONNECT.
            body = post(mBaseUrl, buildParams(args));
        } catch (UnauthorizedException e) {
            return new Result(Result.UNAUTHORIZED, null, e.getMessage());
        } catch (SocketTimeoutException e) {
            return new Result(Result.TIMEOUT, null, "网络连接超时");
        } catch (Exception e) {
            return new Result(Result.DISCONNECT, null, "网络连接失败");
        }
        try {
            // Any parse exception becomes PARSE_ERROR with null data.
            return new Result(Result.SUCCESS, parseData(body), null);
        } catch (Exception e) {
            return new Result(Result.PARSE_ERROR, null, "数据解析失败");
        }
    }
}
