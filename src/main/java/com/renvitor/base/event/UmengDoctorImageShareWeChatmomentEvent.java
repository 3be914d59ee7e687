package com.renvitor.base.event;

import android.content.Context;

/**
 * 分享到微信朋友圈
 */

public class UmengDoctorImageShareWeChatmomentEvent {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Holds only the Context; the type identifies the moments-share action.
     */
    public UmengDoctorImageShareWeChatmomentEvent(Context context) {
        mContext = context;
    }

}
