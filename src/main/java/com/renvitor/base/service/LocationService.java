/*
 * Wraps one Baidu LocationClient that gets a cached default option when built. Callers register a
 * BDLocationListener and then call start, and stop ends locating. start and stop lock on the
 * client so that each one's isStarted check and the action after it run as a single step.
 */
package com.renvitor.base.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位: one location client for the app (made by the Application); screens register a listener,
 * start it, and stop it when they have the place.
 */
public class LocationService {

    private final LocationClient mClient;
    private LocationClientOption mDefaultOption;

    public LocationService(Context context) {
        // Prefers the application context so the client is tied to the application's lifetime
        // rather than to a screen, and falls back to the given context when that is null.
        mClient = new LocationClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        mClient.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * A null listener is refused with false and nothing is registered.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        mClient.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // A running client is stopped before the option is swapped and is not restarted, so the
        // caller must call start again to get locations under the new option.
        if (mClient.isStarted()) {
            mClient.stop();
        }
        mClient.setLocOption(option);
        return true;
    }

    /** Coordinates in bd09ll, located once. */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built lazily on the first call and cached, so every call returns the same instance and
        // any change a caller makes to it shows up in later calls.
        if (mDefaultOption == null) {
            mDefaultOption = new LocationClientOption();
            mDefaultOption.setCoorType("bd09ll");
            mDefaultOption.setScanSpan(0);
        }
        return mDefaultOption;
    }

    public void start() {
        synchronized (mClient) {
            if (!mClient.isStarted()) {
                mClient.start();
            }
        }
    }

    public void stop() {
        synchronized (mClient) {
            if (mClient.isStarted()) {
                mClient.stop();
            }
        }
    }
}
