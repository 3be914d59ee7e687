/*
 * Parcelable wrapper around one GroupMemberWithUser. The parcel carries only that object, written
 * with writeParcelable and read back with readParcelable.
 */
package com.syralio.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvitor.base.api.bean.BaseContactInfo;

/**
 * 群成员列表/选人列表中的一项, 以成员的用户名作唯一标识; 随选人页的 Intent 以 Parcelable 传递
 */
public class GroupMember implements BaseContactInfo, Parcelable {
    private GroupMemberWithUser groupMemberBean;

    public GroupMember() {
    }

    protected GroupMember(Parcel in) {
        // Reads the bean in the same form writeToParcel writes it. A bean written as null reads
        // back as null.
        groupMemberBean = in.readParcelable(GroupMemberWithUser.class.getClassLoader());
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wrapped bean is the only field written. Adding a field means writing it here and
        // reading it in the Parcel constructor in the same order.
        dest.writeParcelable(groupMemberBean, flags);
    }

    public GroupMemberWithUser getGroupMemberBean() {
        return groupMemberBean;
    }

    public void setGroupMemberBean(GroupMemberWithUser groupMemberBean) {
        this.groupMemberBean = groupMemberBean;
    }

    @Override
    public String getUniqueId() {
        // Needs groupMemberBean and its member to be set; if either is null, this throws
        // NullPointerException.
        return groupMemberBean.getMember().getUserName();
    }

    @Override
    public String getSortLetters() {
        // Every member reports the same empty sort key.
        return "";
    }
}
