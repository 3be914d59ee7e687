/*
 * Serializable wrapper for the IM image-list reply: an int status code and the list of
 * IMChatImgInfo items.
 */
package com.syralio.app.common.module.patient.api;

import java.io.Serializable;
import java.util.List;

/**
 * IM 服务返回的聊天图片列表; code 2000 表示成功
 */
public class IMChatImgResponse implements Serializable {
    private int code;
    /**
     * Null when never set, so callers check it as well as the code.
     */
    private List<IMChatImgInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<IMChatImgInfo> getData() {
        return data;
    }

    public void setData(List<IMChatImgInfo> data) {
        this.data = data;
    }
}
