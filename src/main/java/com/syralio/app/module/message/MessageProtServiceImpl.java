/*
 * Serves the "/message/port" route. getMessageSessionList forwards the type, page number and page
 * size to the message service and relays the outcome to the caller's callback, while init does
 * nothing.
 */
package com.syralio.app.module.message;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.arouter.method.IMessagePortService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.api.services.MessageService;

import java.util.List;

import retrofit2.Response;

@Route(path = "/message/port")
public class MessageProtServiceImpl implements IMessagePortService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void getMessageSessionList(Context context, int type, int pageNo, int pageSize, final CustomCallback<BaseDTO<List<MessageSessionInfo>>> callback) {
        // The caller's callback is wrapped, not passed directly, so a null callback is simply
        // skipped on success and on failure; the response and the error message pass through
        // unchanged.
        ApiManager.getInitialize(MessageService.class).getMessageSessionList(type, pageNo, pageSize)
                .enqueue(new CustomCallback<BaseDTO<List<MessageSessionInfo>>>(context, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MessageSessionInfo>>> response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (callback != null) {
                            callback.onFail(errorMsg);
                        }
                    }
                });
    }
}
