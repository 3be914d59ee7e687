/*
 * Posts user_id and token and returns the raw reply text as the Result data.
 */
package com.syralio.app.net.https.request;

import com.syralio.app.net.https.HttpsBaseRequest;

/**
 * 查询医护身份认证信息，参数为用户id、token；返回内容原样交回
 */
public class DoctorIdentityVerifyRequest extends HttpsBaseRequest {

    @Override
    protected String buildParams(Object... params) {
        // String concatenation turns a null param into the text null.
        return "user_id=" + params[0] + "&token=" + params[1];
    }

    @Override
    protected Object parseData(String body) throws Exception {
        return body;
    }
}
