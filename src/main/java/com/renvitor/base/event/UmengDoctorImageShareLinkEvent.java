package com.renvitor.base.event;

import android.content.Context;

/**
 * 分享到链接
 */

public class UmengDoctorImageShareLinkEvent {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Holds only the Context; the type identifies the link-share action.
     */
    public UmengDoctorImageShareLinkEvent(Context context) {
        mContext = context;
    }

}
