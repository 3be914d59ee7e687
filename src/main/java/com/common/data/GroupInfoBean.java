/*
 * Describes one group so it can be passed between Android components through a Parcel. ResultBean
 * holds the id, name, session id, member total, membership flag, a qrcode string and a list of
 * GroupUsersBean members, and each member is Parcelable too. ResultBean writes its fields in a
 * fixed order, and its Parcel constructor reads them back in that same order. It hands the member
 * list to GroupUsersBean.CREATOR. The outer GroupInfoBean is not Parcelable and has no fields, so
 * only ResultBean instances can be parcelled.
 */
package com.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 群组信息，isIn 为 1 时已在群中
 */
public class GroupInfoBean {

    public static class ResultBean implements Parcelable {
        private int id;
        private String name;
        private int sessionId;
        /**
         * total is stored apart from groupUsers, and nothing here keeps it equal to the list size.
         */
        private int total;
        /**
         * This is an int, not a boolean. It defaults to 0, which is not the value 1 that marks
         * membership.
         */
        private int isIn;
        private String qrcode;
        private List<GroupUsersBean> groupUsers;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSessionId() {
            return sessionId;
        }

        public void setSessionId(int sessionId) {
            this.sessionId = sessionId;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getIsIn() {
            return isIn;
        }

        public void setIsIn(int isIn) {
            this.isIn = isIn;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public List<GroupUsersBean> getGroupUsers() {
            return groupUsers;
        }

        public void setGroupUsers(List<GroupUsersBean> groupUsers) {
            this.groupUsers = groupUsers;
        }

        public ResultBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: int, String, int, int, int, String,
         * then the list. Adding or reordering a field needs the same change in both places, or
         * later values are read from the wrong slots.
         */
        protected ResultBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            sessionId = in.readInt();
            total = in.readInt();
            isIn = in.readInt();
            qrcode = in.readString();
            // Returns a new list built with GroupUsersBean.CREATOR, or null when writeTypedList
            // was given a null list.
            groupUsers = in.createTypedArrayList(GroupUsersBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(sessionId);
            dest.writeInt(total);
            dest.writeInt(isIn);
            dest.writeString(qrcode);
            dest.writeTypedList(groupUsers);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are 0.
            return 0;
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Parcelable member entry with three strings. Its Parcel constructor reads regUserId,
         * userName and avatar in the order writeToParcel writes them.
         */
        public static class GroupUsersBean implements Parcelable {
            private String regUserId;
            private String userName;
            private String avatar;

            public String getRegUserId() {
                return regUserId;
            }

            public void setRegUserId(String regUserId) {
                this.regUserId = regUserId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public GroupUsersBean() {
            }

            protected GroupUsersBean(Parcel in) {
                regUserId = in.readString();
                userName = in.readString();
                avatar = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(regUserId);
                dest.writeString(userName);
                dest.writeString(avatar);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<GroupUsersBean> CREATOR = new Creator<GroupUsersBean>() {
                @Override
                public GroupUsersBean createFromParcel(Parcel in) {
                    return new GroupUsersBean(in);
                }

                @Override
                public GroupUsersBean[] newArray(int size) {
                    return new GroupUsersBean[size];
                }
            };
        }
    }
}
