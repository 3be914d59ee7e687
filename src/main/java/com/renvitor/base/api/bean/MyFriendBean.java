/*
 * Friend record that meets the BaseContactInfo contract and can be passed between Android
 * components as a Parcelable. getUniqueId returns friendId and getSortLetters returns firstLetter,
 * so these two fields are what the contract exposes. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because a Parcel gives values back by position. The
 * nested FriendList class holds only two int constants.
 */
package com.renvitor.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFriendBean implements BaseContactInfo, Parcelable {

    private String friendDeptId;
    private String friendDeptName;
    private String friendId;
    private String friendMobile;
    private String friendStationId;
    private String friendStationName;
    private String friendUserName;
    private String gmtCreate;
    /**
     * Numeric row id, separate from friendId, which is the String that getUniqueId returns.
     */
    private int id;
    private String myselfId;
    private int friendUserType;
    private String friendUserAvatar;
    private String firstLetter;//首字母
    /**
     * This field is not written to the parcel, so it is 0 on any copy read back from one.
     */
    private int isAlreadySelectList;//是否已在已选列表中

    private String friendHonorImg;

    public int getIsAlreadySelectList() {
        return isAlreadySelectList;
    }

    public void setIsAlreadySelectList(int isAlreadySelectList) {
        this.isAlreadySelectList = isAlreadySelectList;
    }

    public int getFriendUserType() {
        return friendUserType;
    }

    public void setFriendUserType(int friendUserType) {
        this.friendUserType = friendUserType;
    }

    public String getFriendHonorImg() {
        return friendHonorImg;
    }

    public void setFriendHonorImg(String friendHonorImg) {
        this.friendHonorImg = friendHonorImg;
    }

    public String getFriendUserAvatar() {
        return friendUserAvatar;
    }

    public void setFriendUserAvatar(String friendUserAvatar) {
        this.friendUserAvatar = friendUserAvatar;
    }

    public String getFriendDeptId() {
        return friendDeptId;
    }

    public void setFriendDeptId(String friendDeptId) {
        this.friendDeptId = friendDeptId;
    }

    public String getFriendDeptName() {
        return friendDeptName;
    }

    public void setFriendDeptName(String friendDeptName) {
        this.friendDeptName = friendDeptName;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendMobile() {
        return friendMobile;
    }

    public void setFriendMobile(String friendMobile) {
        this.friendMobile = friendMobile;
    }

    public String getFriendStationId() {
        return friendStationId;
    }

    public void setFriendStationId(String friendStationId) {
        this.friendStationId = friendStationId;
    }

    public String getFriendStationName() {
        return friendStationName;
    }

    public void setFriendStationName(String friendStationName) {
        this.friendStationName = friendStationName;
    }

    public String getFriendUserName() {
        return friendUserName;
    }

    public void setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMyselfId() {
        return myselfId;
    }

    public void setMyselfId(String myselfId) {
        this.myselfId = myselfId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Two beans with equal friendId report the same unique id even if their id differs. A null
     * friendId gives null.
     */
    @Override
    public String getUniqueId() {
        return getFriendId();
    }

    /**
     * Returns firstLetter as stored, without deriving it from the name, so it is null until
     * setFirstLetter is called or a parcel supplies it.
     */
    @Override
    public String getSortLetters() {
        return getFirstLetter();
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen fields in a fixed order: eight strings, the int id, myselfId, the int
     * friendUserType, then three strings. A new field has to be written here and read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.friendDeptId);
        dest.writeString(this.friendDeptName);
        dest.writeString(this.friendId);
        dest.writeString(this.friendMobile);
        dest.writeString(this.friendStationId);
        dest.writeString(this.friendStationName);
        dest.writeString(this.friendUserName);
        dest.writeString(this.gmtCreate);
        dest.writeInt(this.id);
        dest.writeString(this.myselfId);
        dest.writeInt(this.friendUserType);
        dest.writeString(this.friendUserAvatar);
        dest.writeString(this.firstLetter);
        dest.writeString(this.friendHonorImg);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one. Every
     * field starts null or 0.
     */
    public MyFriendBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. If the orders differ, every later value
     * shifts into the wrong field.
     */
    protected MyFriendBean(Parcel in) {
        this.friendDeptId = in.readString();
        this.friendDeptName = in.readString();
        this.friendId = in.readString();
        this.friendMobile = in.readString();
        this.friendStationId = in.readString();
        this.friendStationName = in.readString();
        this.friendUserName = in.readString();
        this.gmtCreate = in.readString();
        this.id = in.readInt();
        this.myselfId = in.readString();
        this.friendUserType = in.readInt();
        this.friendUserAvatar = in.readString();
        this.firstLetter = in.readString();
        this.friendHonorImg = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MyFriendBean> CREATOR = new Creator<MyFriendBean>() {
        @Override
        public MyFriendBean createFromParcel(Parcel source) {
            return new MyFriendBean(source);
        }

        @Override
        public MyFriendBean[] newArray(int size) {
            return new MyFriendBean[size];
        }
    };

    /**
     * Inner class used only to group two list identifiers, 0 and 1. Its constants are reachable as
     * MyFriendBean.FriendList.MY_FRIEND_LIST and ALREADY_LIST without any instance.
     */
    public class FriendList {
        /**
         * 我的好友列表
         */
        public static final int MY_FRIEND_LIST = 0;
        /**
         * 已选列表
         */
        public static final int ALREADY_LIST = 1;
    }

}
