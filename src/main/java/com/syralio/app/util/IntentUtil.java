/*
 * Starts activities from any Context: either the login screen, or a target class that may be gated
 * on a stored user id and may carry a web link under BaseActivity.URL_KEY. The generic paths add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which starting from such a context
 * requires.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvitor.base.BaseActivity;
import com.syralio.app.login.LoginSMSActivity;

/**
 * 页面跳转：登录页与普通页面
 */
public class IntentUtil {

    /** 打开登录页(短信验证码登录) */
    public static void gotoLoginActivity(Context context) {
        LoginSMSActivity.show(context);
    }

    /** 打开登录页; 登录成功后登录页关闭, 回到当前页面(网页在等它的登录回调) */
    public static void gotoLoginActivityFinishCurrent(Context context) {
        gotoLoginActivity(context);
    }

    /** 从非页面环境(推送、广播)打开登录页 */
    public static void gotoLoginActivityNewTask(Context context) {
        Intent intent = new Intent(context, LoginSMSActivity.class);
        // Adds NEW_TASK unconditionally, unlike gotoActivity, so it also works from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * needLogin 为 true 时，未登录先打开登录页
     */
    public static void gotoActivity(Context context, Class<?> clazz, boolean needLogin) {
        // Without a stored user id, the login screen opens instead and the target is not started,
        // so the caller has to navigate again after login.
        if (needLogin && !UserUtils.getInstance().hasUserID()) {
            gotoLoginActivity(context);
            return;
        }
        gotoActivity(context, clazz);
    }

    /**
     * 打开页面并带上外部传入的h5链接(key 为 {@link BaseActivity#URL_KEY})
     */
    public static void gotoActivity(Context context, String h5Link, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // A null or empty link adds no extra, so the target sees no URL_KEY at all.
        if (!TextUtils.isEmpty(h5Link)) {
            intent.putExtra(BaseActivity.URL_KEY, h5Link);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
