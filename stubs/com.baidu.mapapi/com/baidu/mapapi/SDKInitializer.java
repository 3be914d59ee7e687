/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. No map or
 * map server is used here, so initializing does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
