package com.renvitor.base.event;

import android.content.Context;

/**
 * 分享到新浪微博
 */

public class UmengDoctorImageShareSineEvent {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Holds only the Context; the type identifies the Weibo-share action.
     */
    public UmengDoctorImageShareSineEvent(Context context) {
        mContext = context;
    }

}
