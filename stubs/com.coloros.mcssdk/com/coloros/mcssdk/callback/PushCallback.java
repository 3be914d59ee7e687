/*
 * Plain stand-in for the OPPO push SDK (com.coloros.mcssdk), which no registry serves: the callback
 * that receives the result of a registration.
 */
package com.coloros.mcssdk.callback;

public interface PushCallback {

    void onRegister(int code, String registerId);
}
