/*
 * Describes one entry of the message list as a Serializable bean, and defines the numeric codes
 * used for message kinds (Type) and system notices (SystemType). Most members are plain getters
 * and setters that store and return values unchanged. The read flag is the exception: it is an int
 * that can be set directly or through a boolean overload, and isRead() turns it back into a
 * boolean by comparing it with a Type constant. Counts and times are kept as strings, so callers
 * parse them themselves.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MessageInfo implements Serializable {

    private int id;
    private int type;
    private String hospUserImg;
    private String refId;
    private String refName;
    private String regUserId;
    /**
     * Free-form string map, returned as the same reference that was set; changes made through the
     * getter affect this object.
     */
    private Map<String, String> refObj;
    private String latestMsg;
    private int sessionId;
    private String sessionImg;
    private String sessionUrl;
    /**
     * Holds any int when set through setIsRead(int), but only 2 counts as read in isRead(); 0, the
     * default, and 1 both read as false.
     */
    private int isRead;
    private String gmtModifed;
    private String bizTime;
    /**
     * Unread count kept as a String, so a caller wanting a number must parse it and handle null or
     * non-numeric text.
     */
    private String countUnReadMsg;
    private String routingUrl;
    /**
     * 群成员
     */
    private List<MessageUserInfo> groupUsers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHospUserImg() {
        return hospUserImg;
    }

    public void setHospUserImg(String hospUserImg) {
        this.hospUserImg = hospUserImg;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public Map<String, String> getRefObj() {
        return refObj;
    }

    public void setRefObj(Map<String, String> refObj) {
        this.refObj = refObj;
    }

    public String getLatestMsg() {
        return latestMsg;
    }

    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionImg() {
        return sessionImg;
    }

    public void setSessionImg(String sessionImg) {
        this.sessionImg = sessionImg;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public void setSessionUrl(String sessionUrl) {
        this.sessionUrl = sessionUrl;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Reuses the Type constants as flag values: true stores GROUP_SESSION (2) and false stores
     * INDIVIDUAL_SESSION (1).
     */
    public void setIsRead(boolean read) {
        isRead = read ? Type.GROUP_SESSION : Type.INDIVIDUAL_SESSION;
    }

    /**
     * True only when the stored value equals 2; for example setIsRead(true) gives true, while
     * setIsRead(1) or a fresh object gives false.
     */
    public boolean isRead() {
        return isRead == Type.GROUP_SESSION;
    }

    public String getGmtModifed() {
        return gmtModifed;
    }

    public void setGmtModifed(String gmtModifed) {
        this.gmtModifed = gmtModifed;
    }

    public String getBizTime() {
        return bizTime;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public String getCountUnReadMsg() {
        return countUnReadMsg;
    }

    public void setCountUnReadMsg(String countUnReadMsg) {
        this.countUnReadMsg = countUnReadMsg;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }

    public List<MessageUserInfo> getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(List<MessageUserInfo> groupUsers) {
        this.groupUsers = groupUsers;
    }

    /**
     * Message kind codes run 1 to 15 with no gaps, plus PATIENT_LIST at 999; a new code must not
     * reuse any of these numbers.
     */
    public class Type {
        /**
         * 小助手
         */
        public static final int HELPER = 6;

        /**
         * 点赞
         */
        public static final int PRAISE = 7;

        /**
         * 排队就诊
         */
        public static final int PATIENT_LIST = 999;

        /**
         * 订单服务消息
         */
        public static final int PATIENT_SERVICE = 15;
        /**
         * 小活动
         */
        public static final int HOT_ACTIVITY = 11;

        /**
         * 资源置顶
         */
        public static final int XH_TOPIC = 10;

        /**
         * 配置
         */
        public static final int CONFIG_MESSAGE = 9;

        /**
         * 提问悬赏
         */
        public static final int REWARD = 13;

        /**
         * 评价
         */
        public static final int SERVICE_EVALUATE = 14;

        /**
         * 系统通知
         */
        public static final int SYSTEM_MESSAGE = 8;

        /**
         * 待办事项
         */
        public static final int BACKLOG = 5;

        /**
         * 评论
         */
        public static final int COMMENT = 4;

        /**
         * 好友请求
         */
        public static final int FRIEND_REQUESTS = 3;

        /**
         * 群聊
         */
        public static final int GROUP_SESSION = 2;

        /**
         * 单聊
         */
        public static final int INDIVIDUAL_SESSION = 1;

        /**
         * Code 12, the only constant in this class without a descriptive comment.
         */
        public static final int CASE_HELP = 12;

    }

    /**
     * Notice subtype codes 9, 10, 13, 14, 16 and 20; 9, 10, 13 and 14 also appear in Type with
     * other meanings, so a number alone does not show which set it belongs to.
     */
    public class SystemType {
        /**
         * 审核中
         */
        public static final int CHECKING = 20;

        /**
         * 审核成功
         */
        public static final int CHECK_PASS = 9;

        /**
         * 审核失败
         */
        public static final int CHECK_FAIL = 10;

        /**
         * 新增粉丝
         */
        public static final int FANS_LIST = 13;

        /**
         * 医师影像评价审核服务
         */
        public static final int DOCTOR_IMAGE_EVALUATE = 14;

        /**
         * 提問審核
         */
        public static final int TOPIC_QUESTION_CHECK = 16;
    }
}
