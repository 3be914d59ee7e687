/*
 * Wraps a single Baidu LocationClient in a lazily created singleton that requests one fix. When a
 * result arrives, the client is stopped and a GET_CITY_ACTION message without data is sent through
 * CommonHandler.
 */
package com.syralio.app.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syralio.app.common.handler.CommonHandler;

/**
 * 单次定位：定位结束后通知 CommonHandler(GET_CITY_ACTION)，由页面读取保存的当前城市
 */
public class LocationUtil implements BDLocationListener {
    private static LocationUtil sInstance;
    private final LocationClient mClient;

    private LocationUtil(Context context) {
        mClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for one fix instead of periodic updates.
        option.setScanSpan(0);
        mClient.setLocOption(option);
        mClient.registerLocationListener(this);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            // Keeping only the application context avoids holding on to the calling activity.
            sInstance = new LocationUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public void start() {
        if (!mClient.isStarted()) {
            mClient.start();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The location itself is not read here; stopping the client ends the request, so each
        // start leads to one message.
        mClient.stop();
        CommonHandler.sendMsg(CommonHandler.GET_CITY_ACTION, 0, 0, null);
    }

    @Override
    public void onConnectHotSpotMessage(String hotSpotMessage, int connectType) {
    }
}
