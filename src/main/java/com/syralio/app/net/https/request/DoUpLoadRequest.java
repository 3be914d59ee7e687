/*
 * Maps up to eleven positional args onto fixed keys for a BaseRequest2 post and keeps the parsed
 * BaseResult as it is.
 */
package com.syralio.app.net.https.request;

import com.syralio.app.net.https.request.result.BaseResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 首次启动上报设备信息，参数依次为：设备号、imsi、机型、系统(1-android)、mac、推送id、
 * AP序列号、渠道、imei、来源、推送类型
 */
public class DoUpLoadRequest extends BaseRequest2 {
    private static final String[] KEYS = {"device_id", "imsi", "phone_model", "platform_os", "mac", "reg_id",
            "sn", "channel", "imei", "reg_from", "push_type"};

    @Override
    protected NameValuePair[] buildParams(Object... args) {
        NameValuePair[] pairs = new NameValuePair[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            // A missing or null arg yields an empty value, so three args leave the last eight keys
            // empty; non-String args go through toString.
            pairs[i] = new BasicNameValuePair(KEYS[i], i < args.length && args[i] != null ? args[i].toString() : "");
        }
        return pairs;
    }

    @Override
    protected Object parseData(BaseResult result) throws Exception {
        return result;
    }
}
