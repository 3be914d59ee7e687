/*
 * Posts the nine order fields plus platform_os=1 and parses the reply into a fastjson JSONObject
 * as the Result data.
 */
package com.syralio.app.net.https.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syralio.app.net.https.HttpsBaseRequest;

/**
 * 创建积分商品订单
 */
public class CreateOrderRequest extends HttpsBaseRequest {

    @Override
    protected String buildParams(Object... params) {
        // Expects nine String params in key order, from user id through device id.
        String[] paramkey = new String[]{"user_id=", "token=", "order_money=", "quantity=", "score_goods_id=",
                "sn=", "fap_sn=", "mac=", "device_id="};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paramkey.length; i++) {
            if (i != 0) {
                sb.append("&");
            }
            // Values are appended as given and must be Strings; fewer than nine throw, which
            // HttpsBaseRequest reports as DISCONNECT.
            sb.append(paramkey[i]).append((String) params[i]);
        }
        // Always appended last, so the form ends with ...&device_id=D&platform_os=1.
        sb.append("&platform_os=1");
        return sb.toString();
    }

    @Override
    protected Object parseData(String dataStr) throws Exception {
        return JSON.parseObject(dataStr, JSONObject.class);
    }
}
