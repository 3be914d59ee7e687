package com.renvitor.base.event;

import android.content.Context;

/**
 * 分享到QQ
 */

public class UmengDoctorImageShareQQEvent {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Holds only the Context; the type identifies the QQ-share action.
     */
    public UmengDoctorImageShareQQEvent(Context context) {
        mContext = context;
    }

}
