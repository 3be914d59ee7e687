/*
 * Callbacks that the IM layer delivers on the main thread: connection status, each new message,
 * session-list updates and per-message status changes.
 */
package com.ixrelor.imkit.listener;

import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.List;

/**
 * IM 回调，均在主线程。通过 IMMessageManager.setOnIMMessageListener 注册。
 */
public interface OnIMMessageListener {

    /**
     * 连接状态："LoginIn"、"LoginOut"、"Logining"
     */
    void onStatusChanged(String status);

    void onMessage(MessageItem message);

    /**
     * Receives the updated session rows; BaseOnImMessageFilterListener narrows these by session
     * type.
     */
    void onSession(List<SessionItem> sessions);

    /**
     * 消息状态变化，status 见 IMMessageStatusManager
     */
    void onMessageCallBack(MessageItem message, int status);
}
