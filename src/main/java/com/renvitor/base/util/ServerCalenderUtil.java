/*
 * Asks the server for the current time and reports whether a given Calendar falls on the same
 * calendar day as that time. A static flag drops calls while a request is in flight, and the
 * callback also receives the server time in milliseconds.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.manager.ApiManager;

import java.util.Calendar;

import retrofit2.Response;

/**
 * 日期比较工具类
 */

public class ServerCalenderUtil {

    /**
     * 临时参数控制请求request
     */
    private static boolean requestable = true;

    public static void checkToday(Context activity, final Calendar currentDay, final ServerCalenderCallback callback) {
        // A call made while a request is in flight returns at once without any callback.
        if(!requestable){
            return;
        }
        requestable = false;
        ApiManager.getInitialize(CommonService.class).getSystemTime().enqueue(
                new CustomCallback<BaseDTO<String>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        BaseDTO<String> dto = response.body();
                        String serverTime = dto.getResult();
                        // DateHelper turns the server's time text into milliseconds.
                        long serverLong = DateHelper.getTimelong(serverTime);
                        // The server time is read in the device's default time zone, and only YEAR
                        // and DAY_OF_YEAR are compared. Example: both in the same year but on day
                        // 45 and day 46 gives false.
                        Calendar serverCalendar = Calendar.getInstance();
                        serverCalendar.setTimeInMillis(serverLong);
                        if ((currentDay.get(Calendar.YEAR) == serverCalendar.get(Calendar.YEAR))
                                && (currentDay.get(Calendar.DAY_OF_YEAR) == serverCalendar.get(Calendar.DAY_OF_YEAR))) {
                            callback.onCallback(true, serverLong);
                        } else {
                            callback.onCallback(false, serverLong);
                        }
                        // The flag is reset only after the callback returns.
                        requestable = true;
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure reports false with a time of 0.
                        callback.onCallback(false, 0);
                        requestable = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface ServerCalenderCallback {
        /**
         * isTrue tells whether the days match; day is the server time in milliseconds, or 0 on
         * failure.
         */
        void onCallback(boolean isTrue, long day);
    }
}
