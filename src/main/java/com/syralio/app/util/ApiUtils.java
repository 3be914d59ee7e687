/*
 * Builds the common request header map from the current access point serial, user identity, device
 * identifiers and fixed platform values. Each call to getHeadMap returns a new map. The MAC and
 * IMEI are cached in SharedPreferences the first time they are found.
 */
package com.syralio.app.util;

import android.text.TextUtils;

import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseApiUtils;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.activity.MainTabPagerActivity;

import java.util.HashMap;
import java.util.Map;

public class ApiUtils implements BaseApiUtils {

    private static ApiUtils mInstance;

    /**
     * The single instance is created lazily on the first call.
     */
    public static ApiUtils getInstance(){
        if (mInstance == null) {
            mInstance = new ApiUtils();
        }
        return mInstance;
    }

    @Override
    public Map<String, String> getHeadMap() {
        Map<String, String> map = new HashMap<>();
        // Always present. It falls back to DEFAULT_SN when no access point is known.
        map.put("sn", APUtils.getInstance().getApSn());
        if (UserUtils.hasPhone()) {
            map.put("mobileNum", UserUtils.getInstance().getUser().cellnumber);
        }

        if (UserUtils.getInstance().hasUserID()) {
            map.put("token", UserUtils.getInstance().getUser().token);
        }
        if (!com.renvitor.base.util.StringUtil.isEmpty(DeviceUtil.getDeviceid())) {
            map.put("alias",DeviceUtil.getDeviceid());
        }
        // Fixed client identification values sent with every request.
        map.put("appid", "0");
        map.put("platform", "1");
        map.put("os", "1");
        map.put("platformos", "1");

        // The imsi key is always present, empty when the IMSI is unknown.
        if (TextUtils.isEmpty(SyraLioApplication.mAppIMSI)){
            map.put("imsi", "");
        } else {
            map.put("imsi", SyraLioApplication.mAppIMSI);
        }
        String macStr = SPManager.getInitialize().getSharedPreferences().getString(SPManager.APP_PHONE_MAC,"");
        String imeiStr = SPManager.getInitialize().getSharedPreferences().getString(SPManager.APP_PHONE_IMEI,"");
        // Fresh MAC and IMEI values are looked up only while both cached values are empty. Once
        // either is cached, both come from preferences, even if the other is empty.
        if (TextUtils.isEmpty(macStr) && TextUtils.isEmpty(imeiStr)) {
            // An empty MAC or one made only of colons counts as unavailable and is sent empty
            // without being cached.
            if (TextUtils.isEmpty(DeviceUtil.getMac()) || DeviceUtil.getMac().equals(":::::")) {
                map.put("mac", "");
            } else {
                String mac = DeviceUtil.getValueEncoded(DeviceUtil.getMac());
                map.put("mac", mac);
                // The encoded form is cached, so later calls send the same value without encoding
                // it again.
                SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.APP_PHONE_MAC, mac).commit();
            }

            if (TextUtils.isEmpty(SyraLioApplication.mAppIMEI)){
                map.put("imei" , "");
            } else {
                map.put("imei" , SyraLioApplication.mAppIMEI);
                SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.APP_PHONE_IMEI, SyraLioApplication.mAppIMEI).commit();
            }

        } else {
            map.put("mac", macStr);
            map.put("imei" , imeiStr);
        }
        if (!com.renvitor.base.util.StringUtil.isEmpty(MainTabPagerActivity.FLOG_UUID)) {
            map.put("flag", MainTabPagerActivity.FLOG_UUID);
        }
        if (!com.renvitor.base.util.StringUtil.isEmpty(DeviceUtil.getVersionName())) {
            // The same version name is sent under two keys.
            map.put("versionName", DeviceUtil.getVersionName());
            map.put("version", DeviceUtil.getVersionName());
        }
        // uid is always present, empty for users without an id, while dd_uid is sent only when it
        // exists.
        if (UserUtils.getInstance().hasUserID()) {
            map.put("uid",UserUtils.getInstance().getUser().getRegUserId());
        } else {
            map.put("uid","");
        }
        if (UserUtils.hasDDUserID()) {
            map.put("dd_uid", UserUtils.getInstance().getUser().dingding_user_id);
        }

        if(!TextUtils.isEmpty(DeviceUtil.getDeviceid())){
            map.put("deviceId",DeviceUtil.getDeviceid());
        }
        return map;
    }
}
