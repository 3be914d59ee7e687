/*
 * Carries one friend application in the nested ResultBean. The bean holds a numeric id and status,
 * plus text fields for the applicant's name, avatar, position, department and station and two
 * application messages. The outer class has no fields, so callers work only with ResultBean
 * through its getters and setters. No setter checks its input, and null is stored as given.
 */
package com.common.data;

import java.io.Serializable;

/**
 * 好友申请（address_book/listFriendApply），status：0 待处理，1 已同意
 */
public class FriendRequestBean implements Serializable {

    public static class ResultBean implements Serializable {
        /**
         * This numeric record id is separate from the String sourceId below, and an unset bean
         * reports 0.
         */
        private int id;
        /**
         * Defaults to 0 when never set, so a freshly built bean reads as the pending state.
         */
        private int status;
        /**
         * Kept as a String, unlike id, so the two ids cannot be compared or swapped directly.
         */
        private String sourceId;
        private String sourceUserName;
        private String sourceUserAvatar;
        private String sourceUserPosition;
        private String sourceDeptName;
        private String sourceStationName;
        /**
         * applyInfo and applyInfoLast are independent fields, and nothing here derives one from
         * the other.
         */
        private String applyInfo;
        private String applyInfoLast;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceUserName() {
            return sourceUserName;
        }

        public void setSourceUserName(String sourceUserName) {
            this.sourceUserName = sourceUserName;
        }

        public String getSourceUserAvatar() {
            return sourceUserAvatar;
        }

        public void setSourceUserAvatar(String sourceUserAvatar) {
            this.sourceUserAvatar = sourceUserAvatar;
        }

        public String getSourceUserPosition() {
            return sourceUserPosition;
        }

        public void setSourceUserPosition(String sourceUserPosition) {
            this.sourceUserPosition = sourceUserPosition;
        }

        public String getSourceDeptName() {
            return sourceDeptName;
        }

        public void setSourceDeptName(String sourceDeptName) {
            this.sourceDeptName = sourceDeptName;
        }

        public String getSourceStationName() {
            return sourceStationName;
        }

        public void setSourceStationName(String sourceStationName) {
            this.sourceStationName = sourceStationName;
        }

        public String getApplyInfo() {
            return applyInfo;
        }

        public void setApplyInfo(String applyInfo) {
            this.applyInfo = applyInfo;
        }

        public String getApplyInfoLast() {
            return applyInfoLast;
        }

        public void setApplyInfoLast(String applyInfoLast) {
            this.applyInfoLast = applyInfoLast;
        }
    }
}
