/*
 * Fetches system configuration and the server clock, then saves them to shared preferences so the
 * rest of the app can read them without a network call. init enqueues a system-info request. On
 * success it stores the image and share URL prefixes, the mall path and the serialized SystemInfo,
 * and sets a flag on BaseApplication. getDeltaTime stores the server-minus-local clock offset,
 * which getCurrentServiceTime adds to the local clock. Until a save has happened, the getters
 * return their built-in defaults.
 */
package com.renvitor.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.BaseApplication;
import com.renvitor.base.Constants;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.SystemInfo;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.util.DateHelper;

import retrofit2.Response;

public class SystemApiManager {

    public static final String TAG = "SystemApiManager";

    /**
     * Read once when the class loads, and used as the share prefix until the server sends one.
     */
    private static final String BASE_SHARE_URL = Constants.getH5UrlHost();
    private static final String BASE_IMAGE_URL = "http://images.example";

    public static void init(Context context){
        ApiManager.getInitialize(CommonService.class).getSystem().enqueue(new CustomCallback<BaseDTO<SystemInfo>>(context,true) {
            @Override
            public void onSuccess(Response<BaseDTO<SystemInfo>> response) {
                SystemInfo info = response.body().getResult();
                // When the result is null nothing is written, so all previously stored values stay
                // in place.
                if (null != info){
                    // Empty domains are skipped, so a blank server value never overwrites an
                    // earlier prefix or hides the default.
                    if (!TextUtils.isEmpty(info.getImg_domain()))
                        saveBaseImageUrl(info.getImg_domain());
                    if (!TextUtils.isEmpty(info.getDomain_doctor_share()))
                        saveBaseShareUrl(info.getDomain_doctor_share());
                    // Unlike the two prefixes, the mall path is saved without an emptiness check,
                    // so getXHDuiBaUrl reflects whatever the server last sent.
                    saveXHDuiBaUrl(info.getDoctor_mall_path());
                    saveSystemInfo(info);
                    // Static flag that is overwritten on every successful response.
                    BaseApplication.mSmallRoutineClose = info.isSmall_routine_btn_close();
                }
            }

            @Override
            public void onFail(String code) {

            }
        });
    }

    public static void getDeltaTime(Context context){
        ApiManager.getInitialize(CommonService.class).getSystemTime().enqueue(new CustomCallback<BaseDTO<String>>(context,true) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                String serviceTime = response.body().getResult();
                // An empty server string counts as local now, which gives a delta of about zero.
                // Example: if the server time parses to 1,000,500 ms and the local clock reads
                // 1,000,000 ms, the stored delta is 500.
                long serviceDeltTime = TextUtils.isEmpty(serviceTime) ? System.currentTimeMillis() : DateHelper.getTimelong(serviceTime);
                long localDeltaTime = System.currentTimeMillis();
                long deltaTime = serviceDeltTime - localDeltaTime;
                saveDeltaTime(deltaTime);
                long spDeltaTime = SystemApiManager.getSPDeltaTime();
                long currentTimeMillis = System.currentTimeMillis();
            }

            @Override
            public void onFail(String code) {

            }
        });
    }

    /**
     * 保存服务器返回的图片前缀
     */
    public static void saveBaseImageUrl(String url) {
        // commit() writes synchronously and only returns once the value is stored.
        SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.BASE_IMAGE_URL_KEY, url).commit();
    }

    /**
     * 获取图片前缀
     */
    public static String getBaseImageUrl() {
        // Falls back to the built-in image prefix when no server value has been saved yet.
        return SPManager.getInitialize().getSharedPreferences().getString(SPManager.BASE_IMAGE_URL_KEY, BASE_IMAGE_URL);
    }

    /**
     * 保存服务器返回的分享链接前缀
     */
    public static void saveBaseShareUrl(String url) {
        SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.BASE_SHARE_URL_KEY, url).commit();
    }

    /**
     * 获取分享链接前缀
     */
    public static String getBaseShareUrl() {
        return SPManager.getInitialize().getSharedPreferences().getString(SPManager.BASE_SHARE_URL_KEY, BASE_SHARE_URL);
    }

    /**
     * 保存服务器返回的兑吧域名
     */
    public static void saveXHDuiBaUrl(String url) {
        SPManager.getInitialize().getSharedPreferences().edit().putString(SPManager.XH_DB_ADDRESS, url).commit();
    }

    /**
     * 获取兑吧域名
     */
    public static String getXHDuiBaUrl() {
        return SPManager.getInitialize().getSharedPreferences().getString(SPManager.XH_DB_ADDRESS, "");
    }

    public static void saveSystemInfo(SystemInfo info){
        // Stored under a fixed key that getSystemInfo reads back and casts to SystemInfo.
        SPManager.getInitialize().saveObject("system_info_key", info);
    }
    public static SystemInfo getSystemInfo(){
        return (SystemInfo) SPManager.getInitialize().readObject("system_info_key");
    }

    /**
     * 保存本地与服务器之间的时间差
     */
    public static void saveDeltaTime(long delTime){
        SPManager.getInitialize().getSharedPreferences().edit().putLong("app_local_service_delta_time",delTime).commit();
    }

    /**
     * 获取本地和服务器之间的时间差
     */
    public static long getSPDeltaTime(){
        // The default of 0 means server time equals the local clock until the first sync.
        return SPManager.getInitialize().getSharedPreferences().getLong("app_local_service_delta_time" , 0);
    }

    public static long getCurrentServiceTime(){
        // The stored delta is server minus local, so adding it to the local clock estimates the
        // server's current time.
        return getSPDeltaTime() + System.currentTimeMillis();
    }
}
