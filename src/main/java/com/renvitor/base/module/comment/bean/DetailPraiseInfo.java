/*
 * Bean for one praise row shown by BasePraiseFragment, carrying the operator's profile fields plus
 * view-side values. The fragment opens a home page from operator, compares operator with its
 * author id to set isAuthor, and copies its dept id into parentDeptId for every loaded row. The
 * other fields are stored and returned unchanged.
 */
package com.renvitor.base.module.comment.bean;

public class DetailPraiseInfo {
    /**
     * An int id, unlike the long ids in the comment beans.
     */
    private int id;
    /**
     * A String id; BasePraiseFragment passes it to the home-page launcher and matches it against
     * the author id string.
     */
    private String operator;
    private String operatorAvatar;
    private String operatorUserName;
    private int operatorUserType;
    private String operatorUserPosition;
    private String operatorStationName;
    private String operatorHlDeptName;
    private String operatorAuthStates;
    /**
     * Stays false unless the fragment finds a match, and the fragment never sets it back to false.
     */
    private boolean isAuthor;
    //荣誉字段
    private  String operatorHonorImg;
    private  String operatorHonorName;
    /**
     * Filled by the fragment from its dept_id_key argument, which may be null.
     */
    private  String parentDeptId;
    private String operatorLeaderInDepts;

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Declared after its accessors; an int code that defaults to 0.
     */
    private int isFriend;

    public String getOperatorHonorImg() {
        return operatorHonorImg;
    }

    public void setOperatorHonorImg(String operatorHonorImg) {
        this.operatorHonorImg = operatorHonorImg;
    }

    public String getOperatorHonorName() {
        return operatorHonorName;
    }

    public void setOperatorHonorName(String operatorHonorName) {
        this.operatorHonorName = operatorHonorName;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorAvatar() {
        return operatorAvatar;
    }

    public void setOperatorAvatar(String operatorAvatar) {
        this.operatorAvatar = operatorAvatar;
    }

    public String getOperatorUserName() {
        return operatorUserName;
    }

    public void setOperatorUserName(String operatorUserName) {
        this.operatorUserName = operatorUserName;
    }

    public int getOperatorUserType() {
        return operatorUserType;
    }

    public void setOperatorUserType(int operatorUserType) {
        this.operatorUserType = operatorUserType;
    }

    public String getOperatorUserPosition() {
        return operatorUserPosition;
    }

    public void setOperatorUserPosition(String operatorUserPosition) {
        this.operatorUserPosition = operatorUserPosition;
    }

    public String getOperatorStationName() {
        return operatorStationName;
    }

    public void setOperatorStationName(String operatorStationName) {
        this.operatorStationName = operatorStationName;
    }

    public String getOperatorHlDeptName() {
        return operatorHlDeptName;
    }

    public void setOperatorHlDeptName(String operatorHlDeptName) {
        this.operatorHlDeptName = operatorHlDeptName;
    }

    public String getOperatorAuthStates() {
        return operatorAuthStates;
    }

    public void setOperatorAuthStates(String operatorAuthStates) {
        this.operatorAuthStates = operatorAuthStates;
    }

    public void setIsAuthor(boolean isAuthor) {
        this.isAuthor = isAuthor;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    /**
     * Kept as one String as received; this class does not split it.
     */
    public String getOperatorLeaderInDepts() {
        return operatorLeaderInDepts;
    }

    public void setOperatorLeaderInDepts(String operatorLeaderInDepts) {
        this.operatorLeaderInDepts = operatorLeaderInDepts;
    }
}
