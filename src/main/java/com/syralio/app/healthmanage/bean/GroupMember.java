package com.syralio.app.healthmanage.bean;

import com.renvitor.base.api.bean.BaseContactInfo;

/**
 * 群成员列表/选人列表中的一项, 以成员的用户名作唯一标识
 */
public class GroupMember implements BaseContactInfo {
    private GroupMemberWithUser groupMemberBean;

    public GroupMemberWithUser getGroupMemberBean() {
        return groupMemberBean;
    }

    public void setGroupMemberBean(GroupMemberWithUser groupMemberBean) {
        this.groupMemberBean = groupMemberBean;
    }

    @Override
    public String getUniqueId() {
        return groupMemberBean.getMember().getUserName();
    }

    @Override
    public String getSortLetters() {
        return "";
    }
}
