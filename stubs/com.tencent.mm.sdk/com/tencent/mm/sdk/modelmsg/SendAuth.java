/*
 * Plain stand-in for the old WeChat open SDK (com.tencent.mm.sdk, libammsdk), which no registry
 * serves: the sign-in (auth) request.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
