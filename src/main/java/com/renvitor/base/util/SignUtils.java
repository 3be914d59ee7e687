/*
 * Sends sign-in requests through a Retrofit service obtained from ApiManager. Each request is
 * enqueued, and its result goes to the caller's callback. serverType gives "0" on release builds
 * and "1" otherwise, and isSign and signDay send that as the type.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.renvitor.base.CommonConfig;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.SignBean;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;

/**
 * 签到与种苗任务: the server's sign-in calls; type tells the server whose activity it is
 * (0 release, 1 test servers).
 */
public class SignUtils {

    private static String serverType() {
        // CommonConfig.isRelease is read again on each call rather than cached.
        return CommonConfig.isRelease() ? "0" : "1";
    }

    /** 今日签到状态 */
    public static void getSignByUserType(Context context, String type, CustomCallback<BaseDTO<SignLotteryBean>> callback) {
        // The context is not used here; the type goes to the server exactly as given.
        ApiManager.getInitialize(SignService.class).getSignByUserType(type).enqueue(callback);
    }

    /** 是否已签到 */
    public static void isSign(Context context, CustomCallback<BaseDTO<SignLotteryBean>> callback) {
        getSignByUserType(context, serverType(), callback);
    }

    /** 签到 */
    public static void signDay(Context context, CustomCallback<BaseDTO<SignBean>> callback) {
        ApiManager.getInitialize(SignService.class).sign(serverType()).enqueue(callback);
    }

    /** 分享成功后上报, 完成分享任务 */
    public static void shareTask(Context context, String id, String type) {
        // The report is enqueued with its own callback, whose success and failure handlers are
        // empty, so the caller receives no result.
        ApiManager.getInitialize(SignService.class).shareTask(id, type).enqueue(new CustomCallback<BaseDTO<Integer>>(context, true, false) {
            @Override
            public void onSuccess(retrofit2.Response<BaseDTO<Integer>> response) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
