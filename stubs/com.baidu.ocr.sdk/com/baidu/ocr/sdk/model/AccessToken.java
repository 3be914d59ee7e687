/*
 * Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which no registry serves: the access
 * token the OCR server grants. The stand-in never gets one.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private String mAccessToken;

    public String getAccessToken() {
        return mAccessToken;
    }
}
