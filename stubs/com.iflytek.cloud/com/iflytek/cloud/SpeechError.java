/*
 * Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: the
 * error a recognition session ends with.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The speech service could not be reached. */
    public static final int ERROR_NO_NETWORK = 20001;

    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
