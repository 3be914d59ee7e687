/*
 * Parses server JSON with fastjson and interprets the app's result codes. The conversion helpers
 * return null instead of throwing when parsing fails. isValid and unauthorizederror show toasts,
 * and on authorization failure they post LoginEvent(true) and clear the stored user.
 */
package com.syralio.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.event.LoginEvent;

import java.util.List;
import java.util.UUID;

/**
 * 结果解析helper
 */
public class ResultHelper {

    /** 把JSON格式转为JAVA对象 */
    public static <T> T gsonToObj(String result, Class<T> classOfT) {
        // Despite the gson name, fastjson does the parsing. A malformed string is logged and
        // yields null, so callers must null-check.
        T t = null;
        try {
            t = JSON.parseObject(result, classOfT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return t;
    }

    /** 把JSON数组格式转为JAVA对象列表 */
    public static <T> List<T> gsonToList(String result, Class<T> classOfT) {
        List<T> list = null;
        try {
            list = JSON.parseArray(result, classOfT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /** 把JAVA对象转为JSON格式 */
    public static String objToJson(Object obj) {
        String result = null;
        try {
            result = JSON.toJSONString(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 授权失败时提示并退出登录
     */
    public static void unauthorizederror(String errorMsg) {
        // Only messages containing both "401" and "Unauthorized" trigger logout. For example,
        // "HTTP 401 Unauthorized" matches, but "401" alone does not.
        Log.v("WA","errorMsg====="+errorMsg);
        if (TextUtils.isEmpty(errorMsg)) {
            return ;
        }
        if (errorMsg.contains("401") && errorMsg.contains("Unauthorized")) {

            ToastUtil.shortToast(R.string.authfailed_toasthint);

            EventBusManager.postEvent(new LoginEvent(true));
            UserUtils.getInstance().refreshUser(null);

        }
    }

    /**
     * Only code "0" returns true. Every other code returns false after its own side effect.
     */
    public static boolean isValid(ResultDTO data) {
        if (data == null) {
            ToastUtil.shortToast(R.string.result_format_error);
            return false;
        }
        // data.code must be non-null here, because equals is called on it directly.
        if (data.code.equals("0")) {


            return true;
        } else {

            // Code 401 shows the auth-failed toast, posts LoginEvent(true) and clears the stored
            // user, which is the same logout as unauthorizederror.
            if (data.code.equals(String.valueOf(401))) {
                ToastUtil.shortToast(R.string.authfailed_toasthint);
                EventBusManager.postEvent(new LoginEvent(true));
                UserUtils.getInstance().refreshUser(null);
            } else if (data.code.equals(REGISTE_ERROR)) {
                // 此错误码不提示
            } else {
                Log.v("errorMsg","errorMsg======"+data.errorMsg);
                // Code 901 is logged but shows no toast. Every other error code shows the server's
                // errorMsg.
                if (data.code.equals("901")){
                    return  false;
                }
                ToastUtil.shortToast(data.errorMsg);
            }
        }
        return false;
    }

    /**
     * This code is matched in isValid and returns false without any toast.
     */
    private static final String REGISTE_ERROR = "80000";
    public static void registe_result80000(Context context , String url, String cellnumber) {
        try {
            // The URL gets the device sn, mac, platform=1, IMEI, the session flag UUID and the
            // phone number. A fresh random UUID is added as a final bare segment, so each call
            // produces a different URL.
            WebBridgeActivity.show(context ,url +
                    "?sn=" + APUtils.getInstance().getApSn() + "&mac=" + DeviceUtil.getMac() +
                    "&platform=1&imei=" + SyraLioApplication.mAppIMEI + "&flag" +
                    "=" + MainTabPagerActivity.FLOG_UUID + "&cellnumber=" + cellnumber + "&"+ UUID.randomUUID().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
