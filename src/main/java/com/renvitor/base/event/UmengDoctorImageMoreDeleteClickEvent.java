package com.renvitor.base.event;

import android.content.Context;

/**
 * 点击多张图编辑页面，删除
 */

public class UmengDoctorImageMoreDeleteClickEvent {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Holds only the Context; the type identifies the delete click.
     */
    public UmengDoctorImageMoreDeleteClickEvent(Context context) {
        mContext = context;
    }

}
