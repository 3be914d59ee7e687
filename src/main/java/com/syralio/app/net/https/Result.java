/*
 * Immutable outcome of one HttpsBaseRequest call, pairing a status code with either parsed data or
 * a message.
 */
package com.syralio.app.net.https;

/**
 * 一次请求的结果：status 为 SUCCESS 时 data 为解析后的数据，否则 msg 为错误说明
 */
public class Result {
    /**
     * Only this value makes isSuc return true.
     */
    public static final int SUCCESS = 0;
    /** 连接或读取超时 */
    public static final int TIMEOUT = 1;
    /** 无法连接服务器或连接中断 */
    public static final int DISCONNECT = 3;
    /** 返回内容解析失败 */
    public static final int PARSE_ERROR = 4;
    /** 其他异常 */
    public static final int ERROR = 5;
    /** 未授权，需要重新登录 */
    public static final int UNAUTHORIZED = 401;

    /**
     * One of the constants above; UNAUTHORIZED reuses the HTTP code 401.
     */
    private final int status;
    private final Object data;
    private final String msg;

    public Result(int status, Object data, String msg) {
        this.status = status;
        this.data = data;
        this.msg = msg;
    }

    public boolean isSuc() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
