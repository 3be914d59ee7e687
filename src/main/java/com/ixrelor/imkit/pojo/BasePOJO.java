/*
 * The common part of every IM response: a status code and a message. Subclasses add their own data
 * fields.
 */
package com.ixrelor.imkit.pojo;

/**
 * IM 接口返回的公共部分：code 为 2000 时成功，4000 为登录失效；message 为说明。
 */
public class BasePOJO {

    private int code;
    private String message;

    /**
     * Only 2000 counts as success; 4000 (login expired) and every other code are failures, with no
     * separate constant here.
     */
    public static final int CODE_SUCCESS = 2000;

    public boolean isResultSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
