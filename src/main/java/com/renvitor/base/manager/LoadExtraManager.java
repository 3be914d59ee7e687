/*
 * Asks the server for a page URL and, if one comes back, opens it with
 * ActivityShowManager.startWebActivity. Nothing is requested when no user ID is present.
 */
package com.renvitor.base.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.util.UtilImplSet;

import retrofit2.Response;

public class LoadExtraManager {
    public static void getWithdrawalsPage(final Context context){
        if(!UtilImplSet.getUserUtils().hasUserID()){
            return;
        }
        // enqueue runs asynchronously, so the callback can fire after this method has returned. A
        // null response, a null body or an empty result opens nothing.
        ApiManager.getInitialize(BaseAPIService.class).getWithdrawalsPage().enqueue(new CustomCallback<BaseDTO<String>>(context) {

            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        if (!TextUtils.isEmpty(response.body().getResult())) {
                            ActivityShowManager.startWebActivity(context, response.body().getResult());
                        }

                    }
                }
            }

            @Override
            public void onFail(String errorStr) {
                // A failure is only logged.
                Log.i("LoadExtraManager", "onFail: "+errorStr);
            }
        });
    }
}
