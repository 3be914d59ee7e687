/*
 * Carries a list of ECGroupMember objects in a public field; the constructor stores the given list
 * reference itself, so later changes to that list show through.
 */
package com.syralio.app.event;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

public class GroupMemberChangeSuccessEvent {

    /** 群成员 */
    public List<ECGroupMember> members;

    public GroupMemberChangeSuccessEvent(List<ECGroupMember> members) {
        this.members = members;
    }
}
