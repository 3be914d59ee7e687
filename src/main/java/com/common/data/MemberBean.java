/*
 * Carries one group member as a nested Serializable ResultBean with four string fields: user id,
 * name, avatar and mobile. Unlike the member types in the other group beans, it adds mobile and
 * has no select flag. Its setters store values unchecked, null included.
 */
package com.common.data;

import java.io.Serializable;

/**
 * 群组成员（address_book/listGroupUser）
 */
public class MemberBean implements Serializable {

    public static class ResultBean implements Serializable {
        private String regUserId;
        private String userName;
        private String avatar;
        private String mobile;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
