/*
 * Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: the
 * registration of the app id, kept but not sent anywhere.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;

    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
