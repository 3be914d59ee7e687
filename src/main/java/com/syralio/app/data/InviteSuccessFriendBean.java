/*
 * Parcelable profile of an invited user: ids, name, mobile, avatar, station and department, role
 * flags and timestamps, with a getter and setter per field. writeToParcel flattens all 24 fields
 * into a Parcel in one fixed order. The protected Parcel constructor reads them back in exactly
 * that order. CREATOR is what Android calls to rebuild an instance or an array. Any field added
 * must be written and read at the same position in both methods.
 */
package com.syralio.app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteSuccessFriendBean implements Parcelable {

    /**
     * All String fields stay null until set or read from a parcel; writeString and readString
     * carry null through unchanged.
     */
    private String userPosition;
    /**
     * Boolean flags travel through the parcel as one byte each: 1 for true, 0 for false.
     */
    private boolean isadmin;
    private String stationName;
    private String avatar;
    private String departName;
    private String userid;
    private String isLoginIm;
    private String regUserId;
    private String stationId;
    /**
     * Primitive int, so an absent id reads as 0, unlike the String ids, which stay null.
     */
    private int id;
    private String userName;
    private boolean isleader;
    private String role;
    private String department;
    /**
     * gmtModified is a String while gmtCreatetime and gmtModifytime below are longs; the parcel
     * writes them with writeString and writeLong respectively, and the reader must use the
     * matching call.
     */
    private String gmtModified;
    private String authImg;
    private String mobile;
    private long gmtCreatetime;
    private long gmtModifytime;
    /**
     * Defaults to false on the no-argument constructor, like every other boolean here.
     */
    private boolean active;
    private String authStates;
    private boolean isboss;
    private int sort;
    private boolean ishide;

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

    public boolean isIsadmin() {
        return isadmin;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsLoginIm() {
        return isLoginIm;
    }

    public void setIsLoginIm(String isLoginIm) {
        this.isLoginIm = isLoginIm;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isIsleader() {
        return isleader;
    }

    public void setIsleader(boolean isleader) {
        this.isleader = isleader;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getAuthImg() {
        return authImg;
    }

    public void setAuthImg(String authImg) {
        this.authImg = authImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(long gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public long getGmtModifytime() {
        return gmtModifytime;
    }

    public void setGmtModifytime(long gmtModifytime) {
        this.gmtModifytime = gmtModifytime;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAuthStates() {
        return authStates;
    }

    public void setAuthStates(String authStates) {
        this.authStates = authStates;
    }

    public boolean isIsboss() {
        return isboss;
    }

    public void setIsboss(boolean isboss) {
        this.isboss = isboss;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isIshide() {
        return ishide;
    }

    public void setIshide(boolean ishide) {
        this.ishide = ishide;
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the parcel layout, and it is not the field declaration order: role
     * is written before userName. The Parcel constructor must read the same 24 values in the same
     * sequence, or every later field shifts into the wrong slot and strings, bytes and longs get
     * misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userPosition);
        // Encodes the flag as byte 1 or 0; the reader maps any non-zero byte back to true.
        dest.writeByte(this.isadmin ? (byte) 1 : (byte) 0);
        dest.writeString(this.stationName);
        dest.writeString(this.avatar);
        dest.writeString(this.departName);
        dest.writeString(this.userid);
        dest.writeString(this.isLoginIm);
        dest.writeString(this.regUserId);
        dest.writeString(this.stationId);
        // The only int in this run of strings; readInt must sit at the same position in the
        // constructor.
        dest.writeInt(this.id);
        // Role goes before userName here, and the constructor reads it in that same swapped order.
        dest.writeString(this.role);
        dest.writeString(this.userName);
        dest.writeByte(this.isleader ? (byte) 1 : (byte) 0);
        dest.writeString(this.department);
        dest.writeString(this.gmtModified);
        dest.writeString(this.authImg);
        dest.writeString(this.mobile);
        // Two longs written back to back, create time first; reading them in the other order would
        // swap the timestamps silently.
        dest.writeLong(this.gmtCreatetime);
        dest.writeLong(this.gmtModifytime);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        dest.writeString(this.authStates);
        dest.writeByte(isboss ? (byte) 1 : (byte) 0);
        // sort is the last int and ishide the last byte; a new field appended here must also be
        // appended at the end of the reader.
        dest.writeInt(this.sort);
        dest.writeByte(ishide ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves strings null, numbers 0 and flags false, for callers that fill fields through
     * setters.
     */
    public InviteSuccessFriendBean() {
    }

    // Read order must match writeToParcel
    protected InviteSuccessFriendBean(Parcel in) {
        // Example: a user with isadmin true was written as byte 1, so readByte() != 0 yields true
        // here, while a 0 byte yields false.
        this.userPosition = in.readString();
        this.isadmin = in.readByte() != 0;
        this.stationName = in.readString();
        this.avatar = in.readString();
        this.departName = in.readString();
        this.userid = in.readString();
        this.isLoginIm = in.readString();
        this.regUserId = in.readString();
        this.stationId = in.readString();
        // Reads the int written between stationId and role; placing it elsewhere would consume
        // string bytes as a number.
        this.id = in.readInt();
        this.role = in.readString();
        this.userName = in.readString();
        this.isleader = in.readByte() != 0;
        this.department = in.readString();
        this.gmtModified = in.readString();
        this.authImg = in.readString();
        this.mobile = in.readString();
        // Create time is read before modify time, matching the two writeLong calls.
        this.gmtCreatetime = in.readLong();
        this.gmtModifytime = in.readLong();
        this.active = in.readByte() != 0;
        this.authStates = in.readString();
        this.isboss = in.readByte() != 0;
        this.sort = in.readInt();
        this.ishide = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the exact name CREATOR when unparcelling. newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<InviteSuccessFriendBean> CREATOR = new Creator<InviteSuccessFriendBean>() {
        @Override
        public InviteSuccessFriendBean createFromParcel(Parcel source) {
            return new InviteSuccessFriendBean(source);
        }

        @Override
        public InviteSuccessFriendBean[] newArray(int size) {
            return new InviteSuccessFriendBean[size];
        }
    };
}
