/*
 * Parsed content of a ReSend message. It names the message being replaced, by both server and
 * client ids, and gives the replacement's real type and content.
 */
package com.ixrelor.imkit.entity;

/**
 * ReSend（撤回/替换）消息中被替换消息的标识、真实类型与内容。
 */
public class ResendEntity {

    /**
     * Server-side id of the replaced message.
     */
    private long msgId;
    /**
     * Client-side id of the same message, so it can be matched before a server id is known.
     */
    private long clientMsgId;
    private String type;
    private String content;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(long clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
