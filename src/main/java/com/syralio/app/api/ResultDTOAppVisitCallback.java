/*
 * Callback for ResultDTO requests whose outcome is only logged: each callback writes a verbose
 * line under the ResultDTOCallback tag, and errors are not passed to ResultHelper.
 */
package com.syralio.app.api;

import android.util.Log;

import com.syralio.app.data.ResultDTO;

import org.xutils.common.Callback;

public class ResultDTOAppVisitCallback implements Callback.CommonCallback<ResultDTO> {

    @Override
    public void onSuccess(ResultDTO result) {
        Log.v("ResultDTOCallback", "onSuccess");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.v("ResultDTOCallback", "ex---" + ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.v("ResultDTOCallback", "onCancelled---");
    }

    @Override
    public void onFinished() {
        Log.v("ResultDTOCallback", "onFinished---");
    }

}
