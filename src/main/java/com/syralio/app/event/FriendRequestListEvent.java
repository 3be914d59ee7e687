/*
 * Event carrying a friend request count in a public integer field.
 */
package com.syralio.app.event;

/**
 * 加好友通知
 */
public class FriendRequestListEvent {
    public int requestCount;

    public FriendRequestListEvent(int requestCount) {
        this.requestCount = requestCount;
    }
}
