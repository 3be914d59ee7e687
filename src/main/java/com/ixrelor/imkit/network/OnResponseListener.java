package com.ixrelor.imkit.network;

/**
 * IM 接口的回调。response 为服务器返回的 JSON 文本，method 为接口标识（如 "task_historymessage"）。
 * isDisable() 返回 true 时不再回调。
 */
public interface OnResponseListener {

    void onResponse(Object response, String method, boolean isSuccess);

    boolean isDisable();
}
