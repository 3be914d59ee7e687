package com.talbetix.imchat.rxBus;

/**
 * RxBus 上的事件：type 为频道，code 为事件码，content 为携带的对象。
 */
public class Events<T> {
    public int type;
    public int code;
    public T content;

    public T getContent() {
        return content;
    }
}
