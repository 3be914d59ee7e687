/*
 * Holds a single group id string in a public field set by the constructor.
 */
package com.syralio.app.event;

/**
 * 群成员变化
 **/

public class GroupMemberChangeEvent {

    public String groupId;

    public GroupMemberChangeEvent(String groupId) {
        this.groupId = groupId;
    }
}
