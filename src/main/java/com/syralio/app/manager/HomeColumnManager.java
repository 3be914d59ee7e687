/*
 * Loads a hospital's home-page columns from the server and hands them to a callback. Instances
 * come from newInstance and hold no state. The callback fires only for a non-empty list.
 */
package com.syralio.app.manager;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.common.module.home.api.HomeService;

import java.util.List;

import retrofit2.Response;

public class HomeColumnManager {

    private HomeColumnManager() {

    }

    public static HomeColumnManager newInstance() {
        return new HomeColumnManager();
    }

    public void queryColumns(final Context context, String hospId, final OnSuccess callback) {
        ApiManager.getInitialize(HomeService.class).loadColumn(hospId).enqueue(new CustomCallback<BaseDTO<List<HospColumn>>>(context, true) {

            @Override
            public void onSuccess(Response<BaseDTO<List<HospColumn>>> response) {
                List<HospColumn> columns = response.body().getResult();
                // A null or empty result skips the callback entirely, and onFail is empty too, so
                // callers get no signal for "no columns" or for a failed request.
                if (!ListUtil.isEmpty(columns)) {
                    callback.onSuccess(columns);
                }
            }

            @Override
            public void onFail(String message) {

            }

        });
    }

    public interface OnSuccess {
        void onSuccess(List<HospColumn> columns);
    }

}
