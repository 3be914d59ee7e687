/*
 * A contact user that implements BaseContactInfo and Parcelable. writeToParcel turns the whole
 * object into one JSON string with fastjson, and CREATOR parses that string into a new UserBean.
 * The parcel therefore follows the bean's properties rather than a fixed field-by-field order.
 * getUniqueId and getSortLetters expose regUserId and firstLetter through the BaseContactInfo
 * methods.
 */
package com.renvitor.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * A user of the contact lists. It travels to the contact picker as a Parcelable, written whole as its JSON.
 */
public class UserBean implements BaseContactInfo, Parcelable {
    /**
     * The single readString here pairs with the single writeString in writeToParcel. A new field
     * needs no change here, as long as fastjson can write and read it as a property.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), UserBean.class);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    private String id;
    private String userId;
    private String regUserId;
    private String userName;
    private String mobile;
    private String avatar;
    private String userPosition;
    private String userType;
    private String role;
    private String roleId;
    /**
     * isAdmin is a String, not a boolean. getIsAdmin therefore returns text, and the JSON property
     * it maps to is named isAdmin.
     */
    private String isAdmin;
    private String shortName;
    private String firstLetter;
    private String stationId;
    private String stationName;
    private String hlDeptId;
    private String hlDeptName;
    private String department;
    /**
     * These lists hold types nested in User. They are written into the same JSON string, so their
     * contents survive the parcel round trip only if fastjson can map them both ways.
     */
    private List<User.DeptListBean> deptList;
    private List<User.AuthDeptListBean> authDeptList;
    private String authId;
    private String authImg;
    private String authStates;
    private String authTime;
    private String reason;
    private String gmtCreatetime;
    private String honorId;
    private String honorImg;
    private String honorName;
    /**
     * Int flags that start at 0. Their getters (getIsFriend, getIsShowAddFriendView,
     * getIsDeptSearch) give the JSON property names isFriend, isShowAddFriendView and
     * isDeptSearch.
     */
    private int isFriend;
    private int isShowAddFriendView;
    private int isDeptSearch;
    /**
     * A boolean read through isInvite, so its JSON property name is invite. It is false until set.
     */
    private boolean invite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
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

    public String getHlDeptId() {
        return hlDeptId;
    }

    public void setHlDeptId(String hlDeptId) {
        this.hlDeptId = hlDeptId;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public List<User.DeptListBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<User.DeptListBean> deptList) {
        this.deptList = deptList;
    }

    public List<User.AuthDeptListBean> getAuthDeptList() {
        return authDeptList;
    }

    public void setAuthDeptList(List<User.AuthDeptListBean> authDeptList) {
        this.authDeptList = authDeptList;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAuthImg() {
        return authImg;
    }

    public void setAuthImg(String authImg) {
        this.authImg = authImg;
    }

    public String getAuthStates() {
        return authStates;
    }

    public void setAuthStates(String authStates) {
        this.authStates = authStates;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public String getHonorId() {
        return honorId;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    public String getHonorImg() {
        return honorImg;
    }

    public void setHonorImg(String honorImg) {
        this.honorImg = honorImg;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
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

    public int getIsDeptSearch() {
        return isDeptSearch;
    }

    public void setIsDeptSearch(int isDeptSearch) {
        this.isDeptSearch = isDeptSearch;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    /**
     * A separate static holder of just regUserId and mobile. It is not Parcelable, and it shares
     * no state with the outer fields of the same names.
     */
    public static class ResultBean {
        private String regUserId;
        private String mobile;

        public String getRegUserId() {
            return regUserId;
        }

        public void setRegUserId(String regUserId) {
            this.regUserId = regUserId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Identity comes from regUserId, not from id or userId. It stays null until regUserId is set,
     * so two users without one report the same null id.
     */
    @Override
    public String getUniqueId() {
        return regUserId;
    }

    /**
     * The sort key is firstLetter exactly as stored. Nothing here derives it from userName.
     */
    @Override
    public String getSortLetters() {
        return firstLetter;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. Every set field, nested lists included, goes into one string, so the parcel
     * grows with the length of the JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }
}
