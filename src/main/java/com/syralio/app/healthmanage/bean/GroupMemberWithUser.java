/*
 * Pairs a User with its GroupInfo.Member so the two can travel together through a Parcel. Both are
 * written and read as Serializable objects in a fixed order.
 */
package com.syralio.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvitor.base.api.bean.User;
import com.ixrelor.imkit.entity.GroupInfo;

public class GroupMemberWithUser implements Parcelable {
    private User user;
    private GroupInfo.Member member;


    public GroupMemberWithUser() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public GroupInfo.Member getMember() {
        return member;
    }

    public void setMember(GroupInfo.Member member) {
        this.member = member;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable accepts only Serializable values, so both types must implement
        // Serializable. User is written first and member second, and the constructor below must
        // read them in that same order.
        dest.writeSerializable(this.user);
        dest.writeSerializable(this.member);
    }

    /**
     * This constructor is reached only through CREATOR. It reads the two objects back in write
     * order, and a null written on one side comes back as null.
     */
    protected GroupMemberWithUser(Parcel in) {
        this.user = (User) in.readSerializable();
        this.member = (GroupInfo.Member) in.readSerializable();
    }

    /**
     * The Parcelable framework finds this field by the exact name CREATOR, so renaming it breaks
     * unparcelling.
     */
    public static final Parcelable.Creator<GroupMemberWithUser> CREATOR = new Parcelable.Creator<GroupMemberWithUser>() {
        @Override
        public GroupMemberWithUser createFromParcel(Parcel source) {
            return new GroupMemberWithUser(source);
        }

        @Override
        public GroupMemberWithUser[] newArray(int size) {
            return new GroupMemberWithUser[size];
        }
    };
}
