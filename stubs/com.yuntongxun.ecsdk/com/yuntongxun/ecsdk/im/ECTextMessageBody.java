/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: a text message body.
 */
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECTextMessageBody extends ECMessageBody {

    private final String mMessage;

    public ECTextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
