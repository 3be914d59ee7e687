/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a
 * location result. The stand-in client only ever reports TypeServerError (no fix).
 */
package com.baidu.location;

public class BDLocation {

    /** The scan for location evidence failed; the result is no fix. */
    public static final int TypeCriteriaException = 62;

    /** The network failed before the request reached the server; the result is no fix. */
    public static final int TypeNetWorkException = 63;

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
