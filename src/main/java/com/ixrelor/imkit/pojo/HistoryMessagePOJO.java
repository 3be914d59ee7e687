/*
 * History-message response; the msg list arrives newest first, by msgId.
 */
package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.MessageItem;

import java.util.List;

/**
 * 历史消息，按 msgId 从新到旧。
 */
public class HistoryMessagePOJO extends BasePOJO {

    /**
     * Null when the JSON has no msg field.
     */
    private List<MessageItem> msg;

    public List<MessageItem> getMsg() {
        return msg;
    }

    public void setMsg(List<MessageItem> msg) {
        this.msg = msg;
    }
}
