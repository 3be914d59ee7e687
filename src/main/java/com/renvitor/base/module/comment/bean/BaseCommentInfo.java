/*
 * Abstract comment bean that adds the commenter's profile, like state, text, replies and display
 * flags to CommonCommentInfo. Every accessor stores or returns its field unchanged except isLike,
 * which derives a boolean from the int code. Sort and Type hold the int codes used for ordering
 * and for the type field.
 */
package com.renvitor.base.module.comment.bean;

import java.util.List;

public abstract class BaseCommentInfo extends CommonCommentInfo {

    /**
     * DEFAULT and HOT both equal 2, so a check against either constant also matches the other;
     * NONE is 0.
     */
    public class Sort {
        public static final int NONE = 0;
        public static final int NEW = 1;
        public static final int DEFAULT = 2;
        public static final int HOT = 2;
    }

    /**
     * Codes for the type field; Type.HOT and Sort.HOT share the value 2 but belong to different
     * fields.
     */
    public class Type {
        public static final  int COMMON = 1;
        public static final  int HOT = 2;
    }

    /**
     * commentId and id are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    protected long commentId;
    protected String commenterAuthStates;
    private String commenterUserPosition;
    private long id;
    private String commenterStationName;
    private String commenterHlDeptName;
    private String commenterHonorImg;
    private String commenterHonorName;
    /**
     * Protected, like commentId, commenterAuthStates, type and parentDeptId, so subclasses can
     * read it directly.
     */
    protected boolean isAuthor;
    private int isFriend;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getCommenterAuthStates() {
        return commenterAuthStates;
    }

    public void setCommenterAuthStates(String commenterAuthStates) {
        this.commenterAuthStates = commenterAuthStates;
    }

    public String getCommenterUserPosition() {
        return commenterUserPosition;
    }

    public void setCommenterUserPosition(String commenterUserPosition) {
        this.commenterUserPosition = commenterUserPosition;
    }

    public String getCommenterStationName() {
        return commenterStationName;
    }

    public void setCommenterStationName(String commenterStationName) {
        this.commenterStationName = commenterStationName;
    }

    public String getCommenterHlDeptName() {
        return commenterHlDeptName;
    }

    public void setCommenterHlDeptName(String commenterHlDeptName) {
        this.commenterHlDeptName = commenterHlDeptName;
    }

    public String getCommenterHonorImg() {
        return commenterHonorImg;
    }

    public void setCommenterHonorImg(String commenterHonorImg) {
        this.commenterHonorImg = commenterHonorImg;
    }

    public String getCommenterHonorName() {
        return commenterHonorName;
    }

    public void setCommenterHonorName(String commenterHonorName) {
        this.commenterHonorName = commenterHonorName;
    }

    private int isLike;
    private int likeTotal;
    private int isValid;
    private String gmtCreateText;
    private String gmtCreate;
    private String content;
    /**
     * The getter returns this same list reference, so a caller that edits it changes this
     * comment's replies; it stays null until set.
     */
    private List<BaseCommentReplyInfo> replyList;
    // 判断是不是热门
    protected int type;

    /**
     * Only the value 1 counts as liked; 0, 2 or any other value returns false.
     */
    public boolean isLike() {
        return isLike == 1;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getGmtCreateText() {
        return gmtCreateText;
    }

    public void setGmtCreateText(String gmtCreateText) {
        this.gmtCreateText = gmtCreateText;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<BaseCommentReplyInfo> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<BaseCommentReplyInfo> replyList) {
        this.replyList = replyList;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(boolean author) {
        isAuthor = author;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    /**
     * Declared after its accessors; null until setParentDeptId is called.
     */
    protected String parentDeptId;

    /**
     * An int code returned as stored, not a boolean.
     */
    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Whether this comment's replies are shown expanded in the list. Transient, so it is never sent
     * or stored.
     */
    private transient boolean showMoreReply;

    public boolean isShowMoreReply() {
        return showMoreReply;
    }

    public void setShowMoreReply(boolean showMoreReply) {
        this.showMoreReply = showMoreReply;
    }
}
