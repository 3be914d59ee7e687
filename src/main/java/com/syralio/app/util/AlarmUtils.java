/*
 * Sends an alarm request for the signed-in user and reports the outcome three ways: a short toast,
 * a vibration on success, and an AlarmEvent on the event bus carrying true or false. The request
 * is built from the user's id and token and sent through HttpHelper.httpGet. The callback runs
 * later, after alarm has already returned.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.util.Log;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.event.AlarmEvent;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AlarmUtils {
    public static void alarm(final Activity activity){
        // getUser() is dereferenced twice here, so it must be non-null or a NullPointerException
        // is thrown before any request is sent.
        RequestParams requestParams = HttpHelper.getRequestParams_Alarm(UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token);
        HttpHelper.httpGet(requestParams, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // A response that ResultHelper does not accept is handled the same way as an
                // error: a failure toast and an AlarmEvent(false).
                if (ResultHelper.isValid(resultDTO)){
                    ToastUtil.shortToast(R.string.alarmsend_success);
                    VibratorUtil.Vibrate(activity,3000L);
                    EventBusManager.postEvent(new AlarmEvent(true));
                }else {
                    ToastUtil.shortToast(R.string.alarmsend_failed);
                    EventBusManager.postEvent(new AlarmEvent(false));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base class handler runs first, then the failure toast and event are sent.
                super.onError(ex, isOnCallback);
                ToastUtil.shortToast(R.string.alarmsend_failed);
                EventBusManager.postEvent(new AlarmEvent(false));
            }

            // A cancelled request shows the failure toast but posts no AlarmEvent, so event
            // subscribers receive nothing for it.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("234","234");
                ToastUtil.shortToast(R.string.alarmsend_failed);

            }

            @Override
            public void onFinished() {
                Log.d("234","234");
            }
        });
    }
}
