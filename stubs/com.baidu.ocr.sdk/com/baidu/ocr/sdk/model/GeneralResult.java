/*
 * Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which no registry serves: the server's
 * answer to a text recognition request, as JSON. The stand-in never produces one.
 */
package com.baidu.ocr.sdk.model;

public class GeneralResult {

    private String mJsonRes;

    public String getJsonRes() {
        return mJsonRes;
    }
}
