package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 群成员列表项
 */
public class GroupMember implements Serializable {
    private GroupMemberWithUser groupMemberBean;

    public GroupMemberWithUser getGroupMemberBean() {
        return groupMemberBean;
    }

    public void setGroupMemberBean(GroupMemberWithUser groupMemberBean) {
        this.groupMemberBean = groupMemberBean;
    }
}
