package com.renvitor.base.util;

import android.content.Context;
import android.widget.Toast;

import com.renvitor.base.BaseApplication;

/**
 * Toasts on the application context. One toast is shared by all calls, so a new toast cancels the
 * one before it.
 */
public class ToastUtil {

    public static Toast mToast;

    private static Context getContext() {
        return BaseApplication.mApplication;
    }

    public static void shortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * id is a string resource id.
     */
    public static void shortToast(int id) {
        Context context = getContext();
        if (context != null) {
            show(context.getString(id), Toast.LENGTH_SHORT);
        }
    }

    /**
     * duration above 2000 ms shows the long toast.
     */
    public static void showToast(int id, int duration) {
        Context context = getContext();
        if (context != null) {
            show(context.getString(id), duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }

    public static void showNetworkError() {
        shortToast("网络不给力，请检查网络设置");
    }

    private static void show(String text, int length) {
        Context context = getContext();
        if (context == null || text == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, length);
        mToast.show();
    }
}
