/*
 * Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which no registry serves: the error an
 * OCR request reports.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    private final int mErrorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
