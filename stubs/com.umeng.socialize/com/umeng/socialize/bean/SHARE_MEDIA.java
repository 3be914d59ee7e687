/*
 * Plain stand-in for the Umeng share and third-party sign-in SDK (com.umeng.socialize), which no
 * registry serves: the platforms the app shares to or signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String mClientPackage;

    SHARE_MEDIA(String clientPackage) {
        mClientPackage = clientPackage;
    }

    /** Package of the platform's own app, which a real share or sign-in goes through. */
    public String getClientPackage() {
        return mClientPackage;
    }
}
