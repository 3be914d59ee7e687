/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * settings of a location request (coordinate type, interval), kept but not used.
 */
package com.baidu.location;

public class LocationClientOption {

    private String mCoorType;
    private int mScanSpan;

    public String getCoorType() {
        return mCoorType;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
