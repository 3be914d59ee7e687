/*
 * Parcelable holder of three ints so it can be passed between Android components. writeToParcel
 * writes mResID, mName and mDescrption in that order, and the Parcel constructor reads them back
 * in the same order.
 */
package com.syralio.app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorToolBean implements Parcelable{

    /**
     * imageView
     */
    private int mResID;
    /**
     * 名称
     */
    private int mName;
    /**
     * 描述
     */
    private int mDescrption;

    public int getmDescrption() {
        return mDescrption;
    }

    public void setmDescrption(int mDescrption) {
        this.mDescrption = mDescrption;
    }


    public int getmName() {
        return mName;
    }

    public void setmName(int mName) {
        this.mName = mName;
    }

    public int getmResID() {
        return mResID;
    }

    public void setmResID(int iResID) {
        this.mResID = iResID;
    }
    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mResID);
        parcel.writeInt(mName);
        parcel.writeInt(mDescrption);
    }
    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling, so
     * renaming it breaks rebuilding.
     */
    public static final Creator<DoctorToolBean> CREATOR = new Creator<DoctorToolBean>() {
        @Override
        public DoctorToolBean createFromParcel(Parcel in) {
            return new DoctorToolBean(in);
        }

        @Override
        public DoctorToolBean[] newArray(int size) {
            return new DoctorToolBean[size];
        }
    };
    public DoctorToolBean(){}

    /**
     * All three values are ints, so swapping two readInt calls would not fail; it would silently
     * swap the values.
     */
    protected DoctorToolBean(Parcel in) {
        mResID = in.readInt();
        mName = in.readInt();
        mDescrption = in.readInt();
    }
}
