/*
 * Contact entry for choosing a group member to mention. It combines the member, display texts, a
 * default avatar resource, a sort key and a flag, and exposes identity and sort letters through
 * BaseContactInfo.
 */
package com.syralio.app.healthmanage.bean;

import com.ixrelor.imkit.entity.GroupInfo;
import com.renvitor.base.api.bean.BaseContactInfo;

/**
 * @ 选人列表中的一项; sort 为拼音首字母, first 表示排在末尾的群主/首位成员
 */
public class AtPersonInfo implements BaseContactInfo {
    private GroupInfo.Member member;
    private String name;
    private String sort;
    private String hospital;
    private String departments;
    private int defaultAvatar;
    private boolean first;

    public GroupInfo.Member getMember() {
        return member;
    }

    public void setMember(GroupInfo.Member member) {
        this.member = member;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public String getUniqueId() {
        // The unique id is the member's user name. It is an empty string when no member is set, so
        // every member-less entry shares that id.
        return member == null ? "" : member.getUserName();
    }

    @Override
    public String getSortLetters() {
        // The sort letters are the sort field exactly as set, and may be null.
        return sort;
    }
}
