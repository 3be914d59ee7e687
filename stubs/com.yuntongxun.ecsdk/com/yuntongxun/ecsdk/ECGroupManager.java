/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: group management. SDKCoreHelper hands out the implementation.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;

public interface ECGroupManager {

    enum InvitationMode {
        NEED_CONFIRM, FORCE_PULL
    }

    interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    void createGroup(ECGroup group, OnCreateGroupListener listener);
}
