/*
 * Keeps the application context in a static field and does one-time startup: it makes sure a
 * random device id is stored, starts the network service with an action string, and initialises
 * the video player SDK. init must run before getContext, because getContext dereferences the
 * stored context.
 */
package com.syralio.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.syralio.app.service.NetworkService;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.sohuvideo.api.SohuPlayerSDK;

import java.util.UUID;

public class LLAPPTools {

    private static Context mContext;

    /**
     * 设备唯一id
     */
    public static final String DEVICEID = "deviceUuid";

    public static Context getContext() {
        return mContext.getApplicationContext();
    }

    /**
     * init
     *
     * @param mContext
     */
    public static void init(Context mContext) {
        LLAPPTools.mContext = mContext;
        initDeviceId();
        NetworkService.startService(mContext,
                "network_action_getap");

        SohuPlayerSDK.init(mContext); // 搜狐视频播放器
    }

    /**
     * 初始化设备id
     */
    private static void initDeviceId() {

        SharedPreferences spDeviceId = CommonInfoSP.getSharedPreferences();

        // The id is generated only when the key is absent, so one value persists across later
        // launches.
        if (!spDeviceId.contains(DEVICEID)) {
            String uuid = UUID.randomUUID().toString();
            CommonInfoSP.setString(DEVICEID, uuid);
        }
    }

    public static void exit() {

    }
}
