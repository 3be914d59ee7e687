/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a
 * location result. The stand-in client only ever reports TypeServerError (no fix).
 */
package com.baidu.location;

public class BDLocation {

    /** The location server could not give a fix. */
    public static final int TypeServerError = 167;

    private int mLocType;
    private double mLatitude;
    private double mLongitude;

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
