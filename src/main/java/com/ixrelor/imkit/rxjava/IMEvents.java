/*
 * A generic event sent on IMBus; listeners pick events by type and code.
 */
package com.ixrelor.imkit.rxjava;

/**
 * IMBus 上的事件：type 为频道，code 为事件码，content 为携带的对象。
 */
public class IMEvents<T> {
    public int type;
    public int code;
    public T content;
    /**
     * Spare integer for extra data that the event type defines.
     */
    public int arg1;

    public IMEvents() {
    }

    public T getContent() {
        return content;
    }
}
