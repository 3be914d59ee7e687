/*
 * Carries a task receiver's ten fields between Android components as a Parcelable. writeToParcel
 * writes them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. A Parcel stores no field names, so the two sequences must stay in step.
 * A field added to one side but not the other shifts every later value.
 */
package com.renvitor.base.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who receives a task: a user, a group or a phone contact.
 */
public class Received implements Parcelable {
    private int receivedType;
    private String receivedTargetId;
    private String receivedName;
    private int receivedCount;
    private String userName;
    private String avatar;
    private String phone;
    private String stationId;
    private String deptId;
    private String userPosition;

    public int getReceivedType() {
        return receivedType;
    }

    public void setReceivedType(int receivedType) {
        this.receivedType = receivedType;
    }

    public String getReceivedTargetId() {
        return receivedTargetId;
    }

    public void setReceivedTargetId(String receivedTargetId) {
        this.receivedTargetId = receivedTargetId;
    }

    public String getReceivedName() {
        return receivedName;
    }

    public void setReceivedName(String receivedName) {
        this.receivedName = receivedName;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    /**
     * Lets code build an empty receiver and fill it through the setters, next to the protected
     * constructor used for parcels.
     */
    public Received() {
    }

    /**
     * Reads must match writeToParcel one for one: ints in the first and fourth places and strings
     * everywhere else. Reading an int where a string was written would pick up wrong values for
     * all later fields.
     */
    protected Received(Parcel in) {
        receivedType = in.readInt();
        receivedTargetId = in.readString();
        receivedName = in.readString();
        receivedCount = in.readInt();
        userName = in.readString();
        avatar = in.readString();
        phone = in.readString();
        stationId = in.readString();
        deptId = in.readString();
        userPosition = in.readString();
    }

    /**
     * flags is unused, and each field is written exactly once in declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(receivedType);
        dest.writeString(receivedTargetId);
        dest.writeString(receivedName);
        dest.writeInt(receivedCount);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(stationId);
        dest.writeString(deptId);
        dest.writeString(userPosition);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds Received objects.
     * newArray only allocates a typed array whose slots are null.
     */
    public static final Creator<Received> CREATOR = new Creator<Received>() {
        @Override
        public Received createFromParcel(Parcel in) {
            return new Received(in);
        }

        @Override
        public Received[] newArray(int size) {
            return new Received[size];
        }
    };
}
