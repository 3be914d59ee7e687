/*
 * Holds a raw response string. toString returns it unchanged, so it may return null.
 */
package com.syralio.app.http;

/**
 * 未解析的返回内容
 */
public class BaiduResponse {
    private String test;

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    @Override
    public String toString() {
        return test;
    }
}
