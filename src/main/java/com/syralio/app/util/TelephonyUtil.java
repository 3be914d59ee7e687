/*
 * Wraps the system TelephonyManager in one shared instance so device, SIM, network and call-state
 * queries can be made from anywhere. initialize must run once with a Context before any getter,
 * because every getter except getSubscriberId dereferences the manager without a null check.
 */
package com.syralio.app.util;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 获取手机的设备信息
 */
public class TelephonyUtil {
    /**
     * Created eagerly when the class loads; it holds no TelephonyManager until initialize is
     * called.
     */
    private static TelephonyUtil mInstance = new TelephonyUtil();
    private Context mContext;
    private TelephonyManager mTm;

    public static TelephonyUtil getInstance() {
        return mInstance;
    }

    /**
     * Each call replaces both the stored context and the manager with ones taken from the given
     * context.
     */
    public void initialize(Context context) {
        this.mContext = context;
        mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public int getCallState() {
        return mTm.getCallState();
    }

    public CellLocation getCellLocation() {
        return mTm.getCellLocation();
    }


    /**
     * Several of these values, such as the device id, line number, SIM serial and subscriber id,
     * come from TelephonyManager calls that Android guards with the phone-state permission.
     */
    public String getDeviceId() {
        return mTm.getDeviceId();
    }

    public String getDeviceSoftwareVersion() {
        return mTm.getDeviceSoftwareVersion();
    }

    public String getLine1Number() {
        return mTm.getLine1Number();
    }

    public List<NeighboringCellInfo> getNeighboringCellInfo() {
        return mTm.getNeighboringCellInfo();
    }

    public String getNetworkCountryIso() {
        return mTm.getNetworkCountryIso();
    }

    public String getNetworkOperator() {
        return mTm.getNetworkOperator();
    }

    public String getNetworkOperatorName() {
        return mTm.getNetworkOperatorName();
    }

    public int getNetworkType() {
        return mTm.getNetworkType();
    }

    public int getPhoneType() {
        return mTm.getPhoneType();
    }

    public String getSimCountryIso() {
        return mTm.getSimCountryIso();
    }

    public String getSimOperator() {
        return mTm.getSimOperator();
    }

    public String getSimOperatorName() {
        return mTm.getSimOperatorName();
    }

    public String getSimSerialNumber() {
        return mTm.getSimSerialNumber();
    }

    public int getSimState() {
        return mTm.getSimState();
    }

    public String getSubscriberId() {
        // Unlike the other getters, this one tolerates a missing initialize and returns an empty
        // string.
        if (mTm == null)
            return "";

        return mTm.getSubscriberId();
    }

    public String getVoiceMailAlphaTag() {
        return mTm.getVoiceMailAlphaTag();
    }

    public String getVoiceMailNumber() {
        return mTm.getVoiceMailNumber();
    }

    public boolean hasIccCard() {
        return mTm.hasIccCard();
    }

    public boolean isNetworkRoaming() {
        return mTm.isNetworkRoaming();
    }


}
