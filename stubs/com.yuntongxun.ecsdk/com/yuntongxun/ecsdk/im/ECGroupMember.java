/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: one member of a group.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {

    private String mVoipAccount;
    private String mDisplayName;

    public String getVoipAccount() {
        return mVoipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        mVoipAccount = voipAccount;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }
}
