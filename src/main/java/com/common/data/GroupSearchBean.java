/*
 * Holds one search response: ResultBean pairs a list of matching groups with a list of matching
 * users. GroupsBean and UsersBean each carry a boolean select flag that stays false until
 * setSelect is called. GroupUsersBean lists a group's members and has no such flag. Every type is
 * a Serializable getter/setter carrier with no validation.
 */
package com.common.data;

import java.io.Serializable;
import java.util.List;

/**
 * 群组与人员搜索（address_book/search）
 */
public class GroupSearchBean implements Serializable {

    public static class ResultBean implements Serializable {
        /**
         * Either list is null until its setter runs. The getters return the stored list itself, so
         * callers must check for null, and any change they make shows in this bean.
         */
        private List<GroupsBean> groups;
        private List<UsersBean> users;

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupsBean> groups) {
            this.groups = groups;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * Has the same fields as MyGroupBean.ResultBean but is a separate type, so moving data
         * between them means copying field by field.
         */
        public static class GroupsBean implements Serializable {
            private int id;
            private String name;
            private int sessionId;
            /**
             * total is kept apart from groupUsers and is not checked against the list size.
             */
            private int total;
            /**
             * Starts false and changes only through setSelect; nothing here resets it.
             */
            private boolean select;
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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<GroupUsersBean> getGroupUsers() {
                return groupUsers;
            }

            public void setGroupUsers(List<GroupUsersBean> groupUsers) {
                this.groupUsers = groupUsers;
            }
        }

        public static class UsersBean implements Serializable {
            private String regUserId;
            private String userName;
            private String avatar;
            /**
             * Starts false and is independent of the select flag on GroupsBean.
             */
            private boolean select;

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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Matches the fields of the GroupUsersBean types nested in GroupInfoBean and MyGroupBean
         * but is a distinct type. This one is Serializable, not Parcelable.
         */
        public static class GroupUsersBean implements Serializable {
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
        }
    }
}
