/*
 * Plain stand-in for the GrowingIO Android analytics SDK (com.growingio.android.sdk), which no
 * registry serves. It keeps the calls the app makes (start, user id, page names, variables, events)
 * and records nothing: no data leaves the device.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;

import org.json.JSONObject;

public class GrowingIO {

    private static final GrowingIO sInstance = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return sInstance;
    }

    public static GrowingIO getInstance() {
        return sInstance;
    }

    public static void setViewID(View view, String id) {
    }

    public static void setViewContent(View view, String content) {
    }

    public GrowingIO track(String eventId, Number eventValue, JSONObject variable) {
        return this;
    }

    public GrowingIO setPageVariable(Activity activity, String key, String value) {
        return this;
    }

    public GrowingIO setPageVariable(Fragment fragment, String key, String value) {
        return this;
    }

    public GrowingIO setEvar(String key, String value) {
        return this;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        return this;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }

    public GrowingIO setPageName(Activity activity, String name) {
        return this;
    }

    public GrowingIO setPageName(Fragment fragment, String name) {
        return this;
    }
}
