/*
 * Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: the
 * recognized text. The stand-in recognizer never produces one.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
