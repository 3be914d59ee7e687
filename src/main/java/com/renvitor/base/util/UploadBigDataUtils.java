package com.renvitor.base.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvitor.base.manager.SPManager;

/**
 * App使用时长: startTimingAppUse notes when a use of the app began; the app adds each finished
 * use, in seconds, to the pending list, which loadLocalAppUsedTimes sends and clears once sent.
 */
public class UploadBigDataUtils {

    /** 本次使用开始时间 */
    public static final String KEY_START_TIME = "app_start_used_tiem";
    /** 未上传的使用时长(秒), 逗号分隔 */
    public static final String KEY_USED_TIMES = "app_used_tiem";

    public static void startTimingAppUse() {
        SPManager.getInitialize().getSharedPreferences().edit()
                .putLong(KEY_START_TIME, System.currentTimeMillis()).commit();
    }

    public static void loadLocalAppUsedTimes() {
        final SharedPreferences preferences = SPManager.getInitialize().getSharedPreferences();
        final String times = preferences.getString(KEY_USED_TIMES, "");
        if (TextUtils.isEmpty(times) || UtilImplSet.getmUploadBigDataUtils() == null) {
            return;
        }
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("app_used_time", times, null, null, null, null, null, null,
                new BaseUploadBigDataUtils.UploadListener() {
                    @Override
                    public void OnUploadSuccess() {
                        // only the times sent are cleared; one added meanwhile stays
                        String now = preferences.getString(KEY_USED_TIMES, "");
                        String rest = now.startsWith(times) ? now.substring(times.length()) : now;
                        if (rest.startsWith(",")) {
                            rest = rest.substring(1);
                        }
                        preferences.edit().putString(KEY_USED_TIMES, rest).commit();
                    }
                });
    }
}
