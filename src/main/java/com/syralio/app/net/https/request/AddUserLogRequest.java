/*
 * Sends the thirteen fields of one UserLog as the form of a BaseRequest2 post and leaves the
 * parsed BaseResult unchanged.
 */
package com.syralio.app.net.https.request;

import com.syralio.app.data.UserLog;
import com.syralio.app.net.https.request.result.BaseResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上报用户登录、退出日志，参数为一个 UserLog
 */
public class AddUserLogRequest extends BaseRequest2 {

    @Override
    protected NameValuePair[] buildParams(Object... args) {
        // args[0] must be a UserLog; a missing or wrong argument throws inside execute and comes
        // back as the generic failure result.
        UserLog log = (UserLog) args[0];
        // Keys are sent in this order; null values become empty strings when BaseRequest2 encodes
        // the form.
        return new NameValuePair[]{
                new BasicNameValuePair("user_id", log.getUser_id()),
                new BasicNameValuePair("device_id", log.getDevice_id()),
                new BasicNameValuePair("sn", log.getSn()),
                new BasicNameValuePair("imsi", log.getImsi()),
                new BasicNameValuePair("imei", log.getImei()),
                new BasicNameValuePair("url", log.getUrl()),
                new BasicNameValuePair("operationcode", log.getOperationcode()),
                new BasicNameValuePair("phone", log.getPhone()),
                new BasicNameValuePair("phone_model", log.getPhone_model()),
                new BasicNameValuePair("platform_os", log.getPlatform_os()),
                new BasicNameValuePair("sys_version", log.getSys_version()),
                new BasicNameValuePair("x_code", log.getX_code()),
                new BasicNameValuePair("y_code", log.getY_code())
        };
    }

    @Override
    protected Object parseData(BaseResult result) throws Exception {
        // Returns result without changes; BaseRequest2 ignores the return value anyway.
        return result;
    }
}
