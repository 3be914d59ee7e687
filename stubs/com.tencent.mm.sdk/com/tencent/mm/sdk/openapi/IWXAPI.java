/*
 * Plain stand-in for the old WeChat open SDK (com.tencent.mm.sdk, libammsdk), which no registry
 * serves: the handle through which the app talks to the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
