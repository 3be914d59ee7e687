/*
 * Plain stand-in for the old WeChat open SDK (com.tencent.mm.sdk, libammsdk), which no registry
 * serves: the base of a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
