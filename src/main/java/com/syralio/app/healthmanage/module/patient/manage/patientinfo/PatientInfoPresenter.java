/*
 * Loads a patient's details, tags and service packages for the info page. start picks the detail
 * lookup by patient id, or by session id when no patient id was given, and both lookups go through
 * requestUserInfo. A detail answer that has a result is shown, then starts the tag and package
 * requests with the user id from that result, so those two depend on the detail load and their
 * answers can arrive in either order. Each failure goes to the matching error callback of the
 * view.
 */
package com.syralio.app.healthmanage.module.patient.manage.patientinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.PatientUserBean;
import com.syralio.app.healthmanage.bean.ServicePkgBean;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;

import java.util.List;

import retrofit2.Response;

/**
 * 患者信息 Presenter
 */

public class PatientInfoPresenter implements PatientInfoContract.Presenter {

    private PatientInfoContract.View mView;
    private Context mContext;
    private String mPatientId;
    private String mSessionName;
    /**
     * groupId is kept as the session name; setPresenter gives the view this presenter before
     * anything is loaded.
     */
    public PatientInfoPresenter(Context activity, PatientInfoContract.View view,String userId,String groupId){
        this.mContext = activity;
        mView = view;
        mPatientId = userId;
        mSessionName = groupId;
        mView.setPresenter(this);

    }

    @Override
    public void start() {
        // An empty or null patient id falls back to the session id path, even if the session id is
        // empty as well.
        if(!TextUtils.isEmpty(mPatientId)){
            loadPatientUserDetail(mPatientId);
        }else{
            loadPatientUserDetailBySessionName(mSessionName);
        }
    }

    @Override
    public void loadPatientUserDetail(final String userId) {
        requestUserInfo("app/user/getUserDetail/" + userId);
    }

    @Override
    public void loadPatientUserDetailBySessionName(String sessionName) {
        // The session id is put into the path exactly as given.
        String url = "app/user/getUserByGroupId/"+sessionName;//通过会话id获取如果可以获取到userId就可以按照userId查询详情
        requestUserInfo(url);
    }

    private void requestUserInfo(String url){
        ApiManager.getInitialize(HealthManageService.class)
                .getPatientUserDetail(url)
                .enqueue(new CustomCallback<BaseDTO<PatientUserBean>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<PatientUserBean>> response) {
                        // A response without a result shows nothing and starts neither follow-up
                        // load.
                        if(mView!=null&&response.body().getResult()!=null){
                            PatientUserBean data = response.body().getResult();
                            mView.showPatientUserDetail(response.body().getResult());
                            // The id from the result, not the one passed in, drives both
                            // follow-ups, which is how the session id path finds the patient.
                            loadUserTagList(data.getUser_id());
                            loadServicePkg(data.getUser_id());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if(mView!=null){
                            mView.showPatientUserDetailError(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void loadUserTagList(String userId) {
        ApiManager.getInitialize(HealthManageService.class).userTagList(userId).enqueue(new CustomCallback<BaseDTO<List<ServiceTagListResultBean>>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ServiceTagListResultBean>>> response) {
                Log.v("TAGYY",response+"");
                if(mView!=null){
                    String tagName = "";
                    // Names are joined with "、" after each one and the last separator is then cut
                    // off; e.g. "A" and "B" build "A、B、" and then "A、B", while an empty list
                    // leaves "".
                    for(ServiceTagListResultBean serviceTagListResultBean : response.body().getResult()){
                        tagName = tagName+serviceTagListResultBean.getTagName()+"、";
                    }
                    if (!TextUtils.isEmpty(tagName)){
                        tagName = tagName.substring(0,tagName.length()-1);
                    }

                    mView.showSucessUserTag(tagName,response.body().getResult());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Log.v("TAGYY",errorMsg+"");
                if(mView!=null){
                    mView.showErrorUserTag();
                }
            }
        });
    }

    @Override
    public void loadServicePkg(String userId) {
        // The user id sits between fixed path segments, e.g. id 42 gives "app/doctor/42/pkg/list".
        String url = "app/doctor/"+userId+"/pkg/list";
        ApiManager.getInitialize(HealthManageService.class).servicePkgList(url)
                .enqueue(new CustomCallback<BaseDTO<List<ServicePkgBean>>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<ServicePkgBean>>> response) {
                        Log.v("TAGYY",response+"");
                        if (mView!=null){
                            mView.showSuccessServicePkg(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        Log.v("TAGYY",errorMsg+"");
                        if (mView!=null){
                            mView.showErrorServicePkg();
                        }
                    }
                });
    }
}
