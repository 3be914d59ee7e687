/*
 * Holds one user's profile fields and, through BaseContactInfo, supplies a key and a sort letter
 * for contact-style lists. getUniqueId returns regUserId as the key, and getSortLetters derives
 * the letter from userName through FirstLetterUtil on every call. The rest are plain fields with
 * getters and setters; several int fields hold states as numbers, and addClicked is a flag stored
 * alongside them. Being Serializable, the whole object can be written out and read back.
 */
package com.renvitor.base.api.bean;

import com.renvitor.base.util.FirstLetterUtil;

import java.io.Serializable;

/**
 * A user as the search and information lists show him.
 */
public class HospUserInfo implements BaseContactInfo, Serializable {
    private String mobile;
    /**
     * mobile and hideMobile are separate fields; neither is computed from the other here, so
     * setting mobile leaves hideMobile unchanged.
     */
    private String hideMobile;
    /**
     * localOperationAttention changes only through its setter, never from other fields, and reads
     * 0 until then.
     */
    private int localOperationAttention;
    private String regUserId;
    private String userName;
    private String avatar;
    private String userPosition;
    private String stationId;
    private String stationName;
    private String hlDeptName;
    private String honorImg;
    private String authStates;
    private String role;
    /**
     * userType, isFriend and isShowAddFriendView are ints rather than booleans or enums, so any
     * value is accepted and unset ones read 0.
     */
    private int userType;
    private int isFriend;
    private int isShowAddFriendView;
    private boolean addClicked;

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

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    public String getHonorImg() {
        return honorImg;
    }

    public void setHonorImg(String honorImg) {
        this.honorImg = honorImg;
    }

    public String getAuthStates() {
        return authStates;
    }

    public void setAuthStates(String authStates) {
        this.authStates = authStates;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getIsShowAddFriendView() {
        return isShowAddFriendView;
    }

    public void setIsShowAddFriendView(int isShowAddFriendView) {
        this.isShowAddFriendView = isShowAddFriendView;
    }

    public boolean isAddClicked() {
        return addClicked;
    }

    public void setAddClicked(boolean addClicked) {
        this.addClicked = addClicked;
    }

    @Override
    public String getUniqueId() {
        // The contact key is regUserId itself, so it changes whenever setRegUserId is called and
        // is null until then.
        return regUserId;
    }

    @Override
    public String getSortLetters() {
        // Computed on each call rather than stored, so the letter follows the current userName
        // after setUserName.
        return FirstLetterUtil.getFirstLetter(userName);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHideMobile() {
        return hideMobile;
    }

    public void setHideMobile(String hideMobile) {
        this.hideMobile = hideMobile;
    }

    public int getLocalOperationAttention() {
        return localOperationAttention;
    }

    public void setLocalOperationAttention(int localOperationAttention) {
        this.localOperationAttention = localOperationAttention;
    }
}
