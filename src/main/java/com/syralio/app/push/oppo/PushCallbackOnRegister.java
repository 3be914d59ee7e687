/*
 * Implements OPPO's PushCallback with an onRegister that ignores both the result code and the
 * register id.
 */
package com.syralio.app.push.oppo;

import com.coloros.mcssdk.callback.PushCallback;

/**
 * OPPO 推送的回调，只关心注册结果的页面覆盖 onRegister
 */
public class PushCallbackOnRegister implements PushCallback {

    @Override
    public void onRegister(int code, String registerId) {
    }
}
