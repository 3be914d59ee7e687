/*
 * Caches values read from TelephonyManager in one process-wide instance. The getters return
 * whatever the last initialize call stored, and they return null before the first call. Each
 * carrier check compares the start of the cached subscriber id with fixed prefixes and returns
 * false when that id is null or empty.
 */
package com.melritix.health.ad.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 运营商工具类
 *
 */
public class TelephonyUtil {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one set of fields.
     */
    private static TelephonyUtil mInstance = new TelephonyUtil();

    private String mDeviceId;      //设备唯一标识
    private String mLine1Number;   //手机号码
    private String mSimOperatorName;  //电信运营商
    private String mSubscriberId;  //移动用户识别码

    public static TelephonyUtil getInstance() {
        return mInstance;
    }

    /**
     * Each call re-reads and overwrites all four fields. getDeviceId, getSubscriberId and
     * getLine1Number need the phone-state permission; without it those three are left null.
     */
    public void initialize(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            mDeviceId = telephonyManager.getDeviceId();
            mSubscriberId = telephonyManager.getSubscriberId();
            mLine1Number = telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            mDeviceId = null;
            mSubscriberId = null;
            mLine1Number = null;
        }
        // Read outside the try block, so the operator name is still refreshed when the permission
        // check above throws.
        mSimOperatorName = telephonyManager.getSimOperatorName();
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getLine1Number() {
        return mLine1Number;
    }

    public String getSimOperatorName() {
        return mSimOperatorName;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public boolean isYiDong() {
        return !TextUtils.isEmpty(mSubscriberId) && (mSubscriberId.startsWith("46000") || mSubscriberId.startsWith("46002"));
    }

    public boolean isLianTong() {
        return !TextUtils.isEmpty(mSubscriberId) && mSubscriberId.startsWith("46001");
    }

    public boolean isDianXin() {
        return !TextUtils.isEmpty(mSubscriberId) && mSubscriberId.startsWith("46003");
    }
}
