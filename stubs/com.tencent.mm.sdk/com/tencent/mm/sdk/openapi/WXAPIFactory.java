/*
 * Plain stand-in for the old WeChat open SDK (com.tencent.mm.sdk, libammsdk), which no registry
 * serves. WeChat cannot be reached from here, as if it were not installed: registering and sending
 * a request both fail (return false) and no response ever comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
