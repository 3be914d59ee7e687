/*
 * Presenter for the patient detail screen. queryPatientDetail calls PatientService through
 * Retrofit and brackets the request with the view's progress dialog. queryChatImgs asks IMManager
 * for the session's image list, parses the JSON string with fastjson and passes the images to the
 * view. Neither method keeps any state between calls beyond the view and context references.
 */
package com.syralio.app.common.module.patient.patientdetail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IMManager;
import com.syralio.app.common.module.patient.api.IMChatImgInfo;
import com.syralio.app.common.module.patient.api.IMChatImgResponse;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.api.PatientService;
import com.ixrelor.imkit.network.OnResponseListener;

import java.util.List;

import retrofit2.Response;

public class PatientDetailPresenter implements PatientDetailContract.IPresenter {
    private PatientDetailContract.IView mView;

    private Context mContext;

    public PatientDetailPresenter(Context context, PatientDetailContract.IView iView) {
        this.mContext = context;
        this.mView = iView;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryPatientDetail(String patientId) {
        // The dialog is shown before enqueueing, and both onSuccess and onFail hide it, so it
        // closes whatever the outcome.
        mView.showProgress();
        ApiManager.getInitialize(PatientService.class).queryPatientDetail(patientId)
                .enqueue(new CustomCallback<BaseDTO<PatientInfo>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<PatientInfo>> response) {
                        mView.hideProgress();
                        PatientInfo detailInfo = response.body().getResult();
                        // A null result calls nothing else on the view, so the header and grid
                        // stay as they were.
                        if (null != detailInfo) {
                            mView.showDetail(detailInfo);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Failure only dismisses the loading dialog.
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void queryChatImgs(String patientId, long current) {
        IMManager.getSessionImageList(new OnResponseListener() {
            @Override
            public void onResponse(Object obj, String headHelp, boolean interrupt) {
                // The response is parsed only when it arrives as a String; any other type, or a
                // parse that yields null, ends the callback.
                IMChatImgResponse imgResponse = null;
                if (obj instanceof String) {
                    imgResponse = JSON.parseObject((String) obj, IMChatImgResponse.class);
                }

                if (null == imgResponse) {
                    return;
                }

                // Only a response whose code equals 2000 reaches the view; any other code is
                // dropped without notice.
                if (imgResponse.getCode() == 2000) {
                    List<IMChatImgInfo> chatImgInfos = imgResponse.getData();
                    mView.showChatImgs(chatImgInfos);
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, patientId, "9", current - 1);
    }
}
