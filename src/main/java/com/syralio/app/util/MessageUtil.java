/*
 * Fetches the unread message count and hands it to the caller's callback, but only when a user id
 * is present.
 */
package com.syralio.app.util;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.api.services.MessageService;

import retrofit2.Response;

public class MessageUtil {

    public static void  requestMessageUnReadCount(Context context, CustomCallback<BaseDTO<Integer>>  callback){

        // Without a user id, onFail("") is called at once and no request is made.
        if(UserUtils.getInstance().hasUserID()){
            ApiManager.getInitialize(MessageService.class).getMessageUnReadCount().enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    // A count of zero or more is passed through unchanged. A negative count is
                    // reported as onFail with an empty message.
                    if(response.body().getResult()>=0){
                        callback.onSuccess(response);
                    }else{
                        callback.onFail("");
                    }
                }

                @Override
                public void onFail(String message) {
                    callback.onFail(message);
                }
            });
        }else{
            callback.onFail("");
        }


    }
}
