/*
 * Loads the full tag list and submits a patient's chosen tags for the tag page. The constructor
 * hands itself to the view, start triggers the load, and each network answer is passed back
 * through one of the view's callbacks. Submitting shows a loading dialog that both the success and
 * the failure path dismiss.
 */
package com.syralio.app.healthmanage.module.patient.manage.patient.label;

import android.content.Context;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.ServiceTagAndCompanyResultBean;
import com.syralio.app.healthmanage.bean.UserTagReqBody;
import com.syralio.app.healthmanage.utils.HealthManager;

import retrofit2.Response;

/**
 * 用户标签页面
 */
public class PatientTagPresenter implements PatientTagContract.Presenter{

    private PatientTagContract.View mView;
    private Context mContext;

    /**
     * Registering with the view here is what sets the view's presenter, so the view must not use
     * its presenter before this constructor has run.
     */
    public PatientTagPresenter(Context activity,PatientTagContract.View view){
        this.mContext = activity;
        mView = view;
        mView.setPresenter(this);

    }

    @Override
    public void start() {
        loadAllPatientTag();
    }

    @Override
    public void loadAllPatientTag() {
        HealthManager.getPatientLabel(mContext, new CustomCallback<BaseDTO<ServiceTagAndCompanyResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<ServiceTagAndCompanyResultBean>> response) {
                if(mView!=null){
                    // Only the tag list from the result reaches the view; the rest of the result
                    // is not used here.
                    mView.showSuccessTagFilter(response.body().getResult().getTagList());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if(mView!=null){
                    mView.showErrorCompanyAndTagFilter();
                }
            }
        });
    }

    @Override
    public void submitChangePatientTag(UserTagReqBody body) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        DialogManager.getInitialize().showLoadingDialog(mContext);
        ApiManager.getInitialize(HealthManageService.class)
                .changeUserTag(body)
                .enqueue(new CustomCallback<BaseDTO<String>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        Log.v("TTYUIOP",response+"");
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                        if(mView!=null){
                            mView.submitPatientTagSuccess();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                        if(mView!=null){
                            mView.submitPatientTagError();
                        }
                    }
                });
    }
}
