/*
 * Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: told the
 * result code of creating a recognizer (0 = success).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
