/*
 * Holds a command name and a long payload, a shape that MessageItem.getContentEntity can parse
 * content into.
 */
package com.ixrelor.imkit.entity;

/**
 * Cmd 透传消息内容：指令名与所指消息的 msgId。
 */
public class CmdEntity {

    private String name;
    private long data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
