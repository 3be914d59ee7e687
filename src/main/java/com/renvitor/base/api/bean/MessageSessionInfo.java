/*
 * Holds one message of a message session, with sender, text, image and link fields, a reference to
 * the object it is about, and a raw exts text beside four exts* fields. Nothing here parses exts;
 * the exts* fields change only through their own setters. compareTo gives these messages a natural
 * order, so Collections.sort or a TreeSet over them uses the ordering defined at the bottom.
 */
package com.renvitor.base.api.bean;

/**
 * A message of a message session; exts is a JSON text whose avatar, userName, redirectPage and redirectRefId are kept in the exts* fields once read, refObj the object the message is about.
 */
public class MessageSessionInfo implements Comparable<MessageSessionInfo> {
    private int id;
    private int sessionId;
    private int type;
    private String regUserId;
    private String userName;
    private String userImg;
    private String msgTitle;
    private String msgInfo;
    private String msgImg;
    private String msgUrl;
    private String routingUrl;
    private String refId;
    /**
     * refObj is typed Object and stored as given; callers must check its class before casting.
     */
    private Object refObj;
    /**
     * Setting exts does not update the exts* fields, and setting those does not rewrite exts, so
     * the two can drift apart.
     */
    private String exts;
    private String extsAvatar;
    private String extsUserName;
    private String extsRedirectPage;
    private String extsRedirectRefId;
    /**
     * All time fields are plain strings; only gmtCreatetime takes part in ordering.
     */
    private String bizTime;
    private String gmtCreatetime;
    private String gmtModifed;
    private boolean isRead;
    private boolean isGroup;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getMsgImg() {
        return msgImg;
    }

    public void setMsgImg(String msgImg) {
        this.msgImg = msgImg;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public Object getRefObj() {
        return refObj;
    }

    public void setRefObj(Object refObj) {
        this.refObj = refObj;
    }

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public String getExtsAvatar() {
        return extsAvatar;
    }

    public void setExtsAvatar(String extsAvatar) {
        this.extsAvatar = extsAvatar;
    }

    public String getExtsUserName() {
        return extsUserName;
    }

    public void setExtsUserName(String extsUserName) {
        this.extsUserName = extsUserName;
    }

    public String getExtsRedirectPage() {
        return extsRedirectPage;
    }

    public void setExtsRedirectPage(String extsRedirectPage) {
        this.extsRedirectPage = extsRedirectPage;
    }

    public String getExtsRedirectRefId() {
        return extsRedirectRefId;
    }

    public void setExtsRedirectRefId(String extsRedirectRefId) {
        this.extsRedirectRefId = extsRedirectRefId;
    }

    public String getBizTime() {
        return bizTime;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public String getGmtModifed() {
        return gmtModifed;
    }

    public void setGmtModifed(String gmtModifed) {
        this.gmtModifed = gmtModifed;
    }

    /**
     * getIsRead and isRead return the same field; bean introspection sees them as the properties
     * isRead and read respectively.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * isGroup has only the getIsGroup accessor, so introspection names the property isGroup.
     */
    public boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Oldest first, by creation time ("yyyy-MM-dd HH:mm:ss" sorts as text), then by id.
     */
    @Override
    public int compareTo(MessageSessionInfo other) {
        // A null time becomes the empty string, which compares below any non-empty text, so
        // messages without a creation time sort first.
        String mine = gmtCreatetime == null ? "" : gmtCreatetime;
        String theirs = other.gmtCreatetime == null ? "" : other.gmtCreatetime;
        // String.compareTo is lexical: two times sort by time only when both use the same
        // fixed-width layout; otherwise character order decides.
        int result = mine.compareTo(theirs);
        // Equal times fall back to id, e.g. ids 3 and 5 give -1. An explicit three-way comparison
        // is used, because subtracting far-apart ints could overflow. Messages with equal time and
        // id compare as 0, so a sorted set keeps only one of them. A null other throws
        // NullPointerException when its field is read.
        return result != 0 ? result : (id < other.id ? -1 : (id == other.id ? 0 : 1));
    }
}
