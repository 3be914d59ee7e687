/*
 * Keeps track of the Wi-Fi access point the device is on, holding an in-memory APinfo and a mirror
 * of it in SharedPreferences. Lookups read the in-memory copy first, then the stored values, with
 * DEFAULT_SN as the fallback serial. Detection runs as a chain: getApByNet, then getApJsonpByNet,
 * then getFapMac. Each stage runs when the one before fails, is cancelled, or finds a non-MelriTix
 * access point while the device is on Wi-Fi. getIsNetOpen checks the network authorization state
 * and falls back to getIsNetOpen2, which calls a page on the router.
 */
package com.syralio.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.event.MelriTixWifiNeedLoginEvent;
import com.renvitor.base.event.RealNameLoginEvent;
import com.renvitor.base.event.WifiChangeEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseApUtils;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.APinfo;
import com.syralio.app.data.APinfoDTO;
import com.syralio.app.data.AuthType;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.receiver.NetworkReceive;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Response;

public class APUtils implements BaseApUtils {

    /**
     * SharedPreferences keys for the persisted copy of the current access point.
     */
    private static String AP_SN = "melritix_wifi_ap_sn";
    private static String AP_LAST_SN = "melritix_wifi_ap_last_sn";
    private static String BIZ_CODE = "melritix_wifi_biz_code";
    private static String CITY_CODE = "melritix_wifi_city_code";
    private static String PROVINCE_CODE = "melritix_wifi_province_code";
    private static String  STATION_ID = "melritix_wifi_station_code";
    private static String STATION_NAME = "melritix_wifi_station_name";
    private static String AREA_CODE = "melritix_wifi_area_code";
    private static String STATION_SPEED_STATUS = "melritix_wifi_is_speed_available";
    /**
     * Sentinel serial meaning no MelriTix access point is known, and the default for stored serial
     * and biz code reads.
     */
    public static String DEFAULT_SN = "000000000000";


    /**
     * Any serial other than DEFAULT_SN counts as a MelriTix access point. ap must not be null.
     */
    public static boolean isMelriTixWifi(String ap) {

        boolean result = true;
        if (ap.equals(DEFAULT_SN)) {
            result = false;
        }
        return result;
    }

    /**
     * Shared by all callers. It is null until setAp runs, for example after a restart, so the
     * getters read the persisted values instead.
     */
    private static APinfo info;
    private static BaseApUtils mInstance;
    public static BaseApUtils getInstance(){
        // The single instance is created lazily on the first call.
        if (mInstance == null) {
            mInstance = new APUtils();
        }
        return mInstance;

    }
    private APUtils(){

    }

    @Override
    public String getApSn() {
        // The in-memory access point takes priority over the stored serial.
        if (info != null) {
            return info.getAp_sn();
        } else {
            return (String)(SPManager.getInitialize().readObject(AP_SN,DEFAULT_SN));
        }
    }

    @Override
    public boolean isHLWifi() {
        return isHLWifi(getApSn());
    }

    @Override
    public boolean isHLWifi(String apSn) {
        return isMelriTixWifi(apSn);
    }

    @Override
    public boolean isHighSpeed() {
        // Requires both a MelriTix access point and a passed user check.
        return isMelriTixWifi(getApSn()) && UserUtils.getInstance().hasCheckPass();
    }

    public static void setAp(APinfo apinfo) {
        // apinfo must not be null, because writeAP2SP dereferences it to persist every field.
        info = apinfo;
        writeAP2SP(apinfo);
    }

    public static boolean equals(APinfo apinfo) {
        // Compares serials only. The result is false when either side is null, including before
        // any access point has been set.
        if (info != null && apinfo != null) {
            return info.getAp_sn().equals(apinfo.getAp_sn());
        } else {
            return false;
        }
    }

    private static void writeAP2SP(APinfo apinfo) {
        SPManager.getInitialize().saveObject(AP_SN,apinfo.getAp_sn());
        SPManager.getInitialize().saveObject(AREA_CODE,apinfo.getArea_code());
        SPManager.getInitialize().saveObject(BIZ_CODE,apinfo.getBiz_code());
        SPManager.getInitialize().saveObject(CITY_CODE,apinfo.getCity_code());
        SPManager.getInitialize().saveObject(PROVINCE_CODE,apinfo.getProvince_code());
        SPManager.getInitialize().saveObject(STATION_ID,apinfo.getStation_id());
        SPManager.getInitialize().saveObject(STATION_NAME,apinfo.getStation_name());
        // Stored as a boolean, which isSpeedAvailable casts back when nothing is in memory.
        SPManager.getInitialize().saveObject(STATION_SPEED_STATUS,apinfo.isSpeedAvailable());
    }

    public static boolean isSpeedAvailable() {
        if (info != null) {
            return info.isSpeedAvailable();
        } else {
            return (boolean) SPManager.getInitialize().readObject(STATION_SPEED_STATUS,false);
        }
    }

    public static String getBizCode(){
        if (info != null) {
            return info.getBiz_code();
        } else {
            return (String) SPManager.getInitialize().readObject(BIZ_CODE,DEFAULT_SN);
        }
    }

    public static String getLastSn() {
       // The last serial is kept only in preferences and setAp never changes it, so it is tracked
       // apart from the current access point.
       return (String)(SPManager.getInitialize().readObject(AP_LAST_SN,DEFAULT_SN));
    }

    public static void setLastSn(String sn) {
        SPManager.getInitialize().saveObject(AP_LAST_SN,sn);
    }

    public static void getApByNet(Context context){
        RequestParams params = HttpHelper.getRequestParams_Ap();
        x.http().get(params, new Callback.CommonCallback<APinfoDTO>() {
            @Override
            public void onSuccess(APinfoDTO result) {
                // A non-null result is stored and broadcast even if it ends the chain. The JSONP
                // stage runs only when getApSuccess is false.
                if (result != null) {
                    APinfo apinfo = ResultHelper.gsonToObj(result.ap,APinfo.class);
                    APUtils.setAp(apinfo);
                    EventBusManager.postEvent(new WifiChangeEvent(apinfo.getAp_sn()));
                    if (getApSuccess(context,apinfo.getAp_sn())) {
                        return;
                    }
                }
                APUtils.getApJsonpByNet(context);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                APUtils.getApJsonpByNet(context);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                APUtils.getApJsonpByNet(context);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private static boolean getApSuccess(Context context, String apSn) {
        // Stops the chain when a MelriTix access point is found or the device is not on Wi-Fi. For
        // example, a non-MelriTix serial while on Wi-Fi gives false and moves on to the next
        // stage.
        return isMelriTixWifi(apSn) || !NetWorkUtil.isWifi(context);
    }

    public static void getApJsonpByNet(final Context context) {
        RequestParams params = HttpHelper.getRequestParams_Ap_Jsonp();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Strips the JSONP wrapper. The text starts after the first "(" found from
                    // index 1 and stops before the last character, so "cb({...})" becomes "{...}".
                    String jsonStr = result.substring(result.indexOf("(",1)+1, result.length() - 1);
                    APinfoDTO dto = JSONObject.parseObject(jsonStr,APinfoDTO.class);
                    APinfo apinfo = ResultHelper.gsonToObj(dto.ap,APinfo.class);
                    APUtils.setAp(apinfo);
                    EventBusManager.postEvent(new WifiChangeEvent(apinfo.getAp_sn()));
                    if (APUtils.getApSuccess(context,apinfo.getAp_sn())) {
                        return;
                    }
                }
                // Last stage, reached on a null result, a failed check, an error or a
                // cancellation.
                getFapMac(context);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                getFapMac(context);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                getFapMac(context);
            }

            @Override
            public void onFinished() {
                Log.d("234","234");
            }
        });

    }

    private static void getFapMac(Context context) {
        String devicesId = NetworkReceive.getBssid();
        // Without a Wi-Fi BSSID there is nothing to report, so the chain ends. Both callbacks
        // ignore the response.
        if (TextUtils.isEmpty(devicesId)) return;
        ApiManager.getInitialize(CommonService.class).getFapMac(NetworkReceive.getBssid())
                        .enqueue(new CustomCallback<BaseDTO>(context) {
                            @Override
                            public void onSuccess(Response<BaseDTO> response) {

                            }

                            @Override
                            public void onFail(String tip) {

                            }
                        });
    }

    public static void getIsNetOpen(final Context context) {
        // Runs only after the user has passed the check, otherwise nothing happens.
        if (UserUtils.getInstance().hasCheckPass()) {
            RequestParams params = HttpHelper.getRequestParams_isNetOpen();
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO dto) {
                    super.onSuccess(dto);
                    if (ResultHelper.isValid(dto)) {
                        AuthType authType = ResultHelper.gsonToObj(dto.result, AuthType.class);
                        SPManager.getInitialize().saveObject(SPManager.AUTHTYPE,authType);
                        // Closed with type "2" marks that login is needed and posts both events.
                        // Open clears the flag. Closed with any other type changes nothing beyond
                        // storing the AuthType.
                        if (!authType.is_open && authType.type.equals("2")) {
                            BaseApplication.isNeedLogin = true;
                            EventBusManager.postEvent(new RealNameLoginEvent());
                            EventBusManager.postEvent(new MelriTixWifiNeedLoginEvent(true));
                        } else if (authType.is_open) {
                            BaseApplication.isNeedLogin = false;
                            EventBusManager.postEvent(new MelriTixWifiNeedLoginEvent(false));
                        }

                    } else {
                        // An invalid result, like an error below, falls back to the request sent
                        // directly to the router.
                        APUtils.getIsNetOpen2(context);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    APUtils.getIsNetOpen2(context);
                }
            });
        }
    }

    public static void getIsNetOpen2(final Context context) {
        // The request goes to the Wi-Fi gateway address. When none is known, nothing is sent.
        String server = SystemUtil.getWifiRouteIPAddress(context);
        if (TextUtils.isEmpty(server)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // Builds a plain http URL on the gateway with a fixed duration parameter. The response is
        // ignored.
        sb.append("http://").append(server).append("/set_tmp_freeauth_sta.html").append("?duration=480");
        ApiManager.getInitialize(CommonService.class).requestUrl(sb.toString()).enqueue(new CustomCallback<BaseDTO>(context) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {

            }

            @Override
            public void onFail(String tip) {

            }
        });
    }
}
