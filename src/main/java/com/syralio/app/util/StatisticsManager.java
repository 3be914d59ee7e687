/*
 * Builds UserLog records from the current user, the device and the SIM, and sends them with HTTP
 * GET to the leave-log and add-log endpoints. Each request also carries
 * MainTabPagerActivity.CREATE_TIME, the milliseconds elapsed since then, and FLOG_UUID. Both
 * methods return early when no user is stored. The server's reply is not acted on.
 */
package com.syralio.app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.manager.SPManager;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.api.ApiConstants;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StatisticsManager {
    /**
     * 添加统计数据
     */
    public static void onLeaveUserLog(final Context context) {

        final String sn = APUtils.getInstance().getApSn();
        // The sn is read before this check, but nothing is sent when no user is logged in.
        if (UserUtils.getInstance().getUser() == null){
            return;
        }
        final String userId = UserUtils.getInstance().getUser().getRegUserId();
        UserLog userLog = new UserLog();
        userLog.setUser_id(userId);
        userLog.setDevice_id(DeviceUtil.getDeviceid());
        userLog.setSn(sn);
        userLog.setImsi(SyraLioApplication.mAppIMSI);
        userLog.setImei(SyraLioApplication.mAppIMEI);
        userLog.setUrl("http://box.example/abc.htm");
        userLog.setOperationcode(SyraLioApplication.mAppSimOperatorName);
        userLog.setPhone(SyraLioApplication.mAppLineNum);
        try {
            // The device model is URL-encoded as UTF-8, which every JVM supports, so the catch
            // does not run in practice.
            userLog.setPhone_model(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        userLog.setPlatform_os("1");
        userLog.setSys_version(Build.VERSION.RELEASE);
        userLog.setMac(DeviceUtil.getMac());
        userLog.setX_code("");
        userLog.setY_code("");
        userLog.setReg_from("2");

        // The second value is the elapsed time. For example, if CREATE_TIME is 1000 and the
        // current time is 61000, it sends "60000".
        HttpHelper.httpGet(HttpHelper.getRequestParams_UserLog(ApiConstants.USERLEAVELOG, userLog, String
                        .valueOf(MainTabPagerActivity.CREATE_TIME), String.valueOf(System.currentTimeMillis() -
                        MainTabPagerActivity.CREATE_TIME),
                MainTabPagerActivity.FLOG_UUID), new ResultDTOCallback(){

            @Override
            public void onSuccess(ResultDTO data) {
                if(data.code.equals("0")){

                }
            }

            @Override
            public void onFinished() {
                Log.d("234","234");
            }
        });

    }

    public static void onAddUserLog(final Context context){
        // Nothing is sent when no user is stored.
        if (UserUtils.getInstance().getUser() == null){
            return;
        }
        final String userId = UserUtils.getInstance().getUser().getRegUserId();
        final UserLog userLog = new UserLog();
        userLog.setUser_id(userId);
        userLog.setDevice_id(DeviceUtil.getDeviceid());
        userLog.setSn(APUtils.getInstance().getApSn());
        userLog.setImsi(SyraLioApplication.mAppIMSI);
        String macSP = SPManager.getInitialize().getSharedPreferences().getString(SPManager
                .APP_PHONE_MAC,"");
        String imeiSP = SPManager.getInitialize().getSharedPreferences().getString(SPManager
                .APP_PHONE_IMEI,"");
        // MAC and IMEI are cached in SharedPreferences. They are read live only when both cached
        // values are empty, and if either one is cached, both come from the cache.
        if(TextUtils.isEmpty(macSP)&&TextUtils.isEmpty(imeiSP)){
            /*获取Mac地址 IMEI*/
            if(TextUtils.isEmpty(DeviceUtil.getMac())
                    ||DeviceUtil.getMac().equals(":::::")){
                userLog.setMac("");
            }else{
                String macencode = DeviceUtil.getValueEncoded(DeviceUtil.getMac());
                userLog.setMac(macencode);
                // commit() writes synchronously, so the cached value exists before the request is
                // built.
                SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.APP_PHONE_MAC,macencode).commit();
            }

            // The IMEI is cached only when it is non-empty, so an empty IMEI is looked up again on
            // the next call.
            if(TextUtils.isEmpty(SyraLioApplication.mAppIMEI)){
                userLog.setImei("");
            }else{
                userLog.setImei(SyraLioApplication.mAppIMEI);
                SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.APP_PHONE_IMEI,SyraLioApplication.mAppIMEI).commit();
            }
        }else{
            userLog.setMac(macSP);
            userLog.setImei(imeiSP);
        }
        userLog.setUrl("http://box.example/abc.htm");
        userLog.setOperationcode(SyraLioApplication.mAppSimOperatorName);

        // A user with an id reports the login phone number. Otherwise the SIM line number is used.
        if(UserUtils.getInstance().hasUserID()){
            userLog.setPhone(UserUtils.getInstance().getUser().cellnumber);
        }else{
            userLog.setPhone(SyraLioApplication.mAppLineNum);
        }
        try {
            userLog.setPhone_model(URLEncoder.encode(android.os.Build.MODEL,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        userLog.setPlatform_os("1");
        userLog.setSys_version(Build.VERSION.RELEASE);
        userLog.setX_code("");
        userLog.setY_code("");
        userLog.setReg_from("2");
        // Unlike the leave log, this record also includes the app version name.
        userLog.setApp_version(DeviceUtil.getVersionName());


        // It uses the same timing and session-flag parameters as onLeaveUserLog, but sends to
        // ADDUSERLOG.
        HttpHelper.httpGet(HttpHelper.getRequestParams_UserLog(
                ApiConstants.ADDUSERLOG, userLog,
                String
                .valueOf(MainTabPagerActivity.CREATE_TIME), String.valueOf(System.currentTimeMillis() -
                MainTabPagerActivity.CREATE_TIME),
                MainTabPagerActivity.FLOG_UUID), new ResultDTOCallback(){

            @Override
            public void onSuccess(ResultDTO data) {
                if(data.code.equals("0")){

                }
            }

            @Override
            public void onFinished() {
                Log.d("234","234");
            }
        });
    }

}
