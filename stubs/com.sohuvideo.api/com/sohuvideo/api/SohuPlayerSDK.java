/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves. Its
 * native player cannot be had, so init does nothing.
 */
package com.sohuvideo.api;

import android.content.Context;

public class SohuPlayerSDK {

    private SohuPlayerSDK() {
    }

    public static void init(Context context) {
    }
}
