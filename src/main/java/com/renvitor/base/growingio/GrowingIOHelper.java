/*
 * Routes the app's GrowingIO analytics calls through static methods that pass their arguments
 * unchanged to the GrowingIO singleton from getInstance(). View ids and view content go to
 * GrowingIO's static view methods instead. Page variables and page names each have an Activity
 * overload and a support Fragment overload.
 */
package com.renvitor.base.growingio;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONObject;

public class GrowingIOHelper {

    public static void track(String eventId, Number eventValue, JSONObject var) {
        GrowingIO.getInstance().track(eventId, eventValue, var);
    }

    public static void setPageVariable(Activity context, String key, String value) {
        GrowingIO.getInstance().setPageVariable(context, key, value);
    }

    public static void setPageVariable(Fragment fragment, String key, String value) {
        GrowingIO.getInstance().setPageVariable(fragment, key, value);
    }


    /**
     * The value comes first and the key second here, and they reach GrowingIO in that same
     * position. setPeopleVariable below follows the same order, so swapped arguments at a call
     * site pass through silently.
     */
    public static void setEvar(String eventValue, String key) {
        GrowingIO.getInstance().setEvar(eventValue, key);
    }


    public static void setPeopleVariable(String eventValue, String key) {
        GrowingIO.getInstance().setPeopleVariable(eventValue, key);
    }

    public static void setUserId(String id) {
        GrowingIO.getInstance().setUserId(id);
    }

    public static void clearUserId() {
        GrowingIO.getInstance().clearUserId();
    }

    /**
     * These are static calls on the GrowingIO class itself rather than on the instance, and each
     * tags a single view.
     */
    public static void setViewId(View view, String id) {
        GrowingIO.setViewID(view, id);
    }

    public static void setViewContent(View view, String content) {
        GrowingIO.setViewContent(view, content);
    }


    public static final String USER_DEPARTMENT = "keshi";
    public static final String USER_STATE = "userState";
    public static final String USER_POSITION_NAME = "zhicheng";

    //为fragment设置页面名称
    public static void setPageName(Fragment fragment, String name) {
        GrowingIO.getInstance().setPageName(fragment, name);
    }

    //为activity设置页面名称
    public static void setPageName(Activity activity, String name) {
        GrowingIO.getInstance().setPageName(activity, name);
    }

}
