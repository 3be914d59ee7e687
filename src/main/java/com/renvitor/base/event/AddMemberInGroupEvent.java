/*
 * Carries no data; the event type alone signals that group members were added.
 */
package com.renvitor.base.event;

/**
 * 添加群成员事件
 */
public class AddMemberInGroupEvent {

    public AddMemberInGroupEvent() {
    }
}
