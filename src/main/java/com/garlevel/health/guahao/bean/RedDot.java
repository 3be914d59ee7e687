/*
 * Pairs a message type string with a flag saying whether that type has unread items. BigRedDot
 * holds a list of these.
 */
package com.garlevel.health.guahao.bean;

/**
 * 某类消息是否有未读
 */
public class RedDot {

    private String type;
    private boolean new_read;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNew_read() {
        return new_read;
    }

    public void setNew_read(boolean new_read) {
        this.new_read = new_read;
    }
}
