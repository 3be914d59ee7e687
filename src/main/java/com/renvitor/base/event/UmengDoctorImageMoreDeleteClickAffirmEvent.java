package com.renvitor.base.event;

import android.content.Context;

/**----------统计----------*/

public class UmengDoctorImageMoreDeleteClickAffirmEvent {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Holds only the Context; the type identifies the confirmed delete action.
     */
    public UmengDoctorImageMoreDeleteClickAffirmEvent(Context context) {
        mContext = context;
    }

}
