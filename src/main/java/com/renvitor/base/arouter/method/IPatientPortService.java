package com.renvitor.base.arouter.method;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 导诊页面服务
 */
public interface IPatientPortService extends IProvider {

    /**
     * @param callback 返回服务是否开启的标志
     */
    void isOpenService(Context context, ServiceOpenCallback callback);

    /**
     * The callback below reports the open state as a plain boolean, not as this enum.
     */
    enum ServiceOpenStatus {
        SERVICE_CLOSE, //服务关闭
        SERVICE_OPEN //服务开启
    }

    interface ServiceOpenCallback {
        /**
         * @param status          开启或关闭
         * @param isRequestFinish 请求是否完成
         * @param isRequestFailed 请求是否失败
         */
        void serviceOpen(boolean status, boolean isRequestFinish, boolean isRequestFailed);
    }
}
