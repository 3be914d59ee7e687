/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves. The IM server cannot be reached, so sending a message fails with an
 * exception.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import com.yuntongxun.ecsdk.ECMessage;

public class IMChattingHelper {

    private IMChattingHelper() {
    }

    public static long sendECMessage(ECMessage message) {
        throw new IllegalStateException("the IM server is not available in this build");
    }
}
