/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves: the user signed in to the IM SDK. Nobody signs in here, so its fields
 * stay empty.
 */
package com.yuntongxun.ecdemo.core;

public class ClientUser {

    private String mUserId;
    private String mUserName;

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }
}
