/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: the outcome of an SDK request. 200 means success.
 */
package com.yuntongxun.ecsdk;

public class ECError {

    /** The IM server could not be reached. */
    public static final int NETWORK_ERROR = 171139;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
