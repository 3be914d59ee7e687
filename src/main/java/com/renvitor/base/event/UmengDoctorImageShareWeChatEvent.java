package com.renvitor.base.event;

import android.content.Context;

/**
 * 分享到微信
 */

public class UmengDoctorImageShareWeChatEvent {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Holds only the Context; the type identifies the WeChat-share action.
     */
    public UmengDoctorImageShareWeChatEvent(Context context) {
        mContext = context;
    }

}
