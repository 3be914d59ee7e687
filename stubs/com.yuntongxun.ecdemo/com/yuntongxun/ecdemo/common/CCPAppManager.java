/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves. No one signs in to the IM SDK here, so the client user is an empty
 * one, and opening a chat through the SDK's chat screen (which is not here) does nothing.
 */
package com.yuntongxun.ecdemo.common;

import android.content.Context;

import com.yuntongxun.ecdemo.core.ClientUser;

public class CCPAppManager {

    private static final ClientUser sClientUser = new ClientUser();

    private CCPAppManager() {
    }

    public static ClientUser getClientUser() {
        return sClientUser;
    }

    public static void startChattingAction(Context context, String contactId, String contactName) {
    }
}
