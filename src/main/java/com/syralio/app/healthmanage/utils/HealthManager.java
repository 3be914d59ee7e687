/*
 * Static helpers that send the health-management requests. Each one obtains HealthManageService
 * through ApiManager.getInitialize, builds a Retrofit Call, and enqueues it asynchronously with a
 * CustomCallback built from the given context and true. That inner callback relays only onSuccess
 * and onFail to the caller's callback, which is never enqueued itself and just receives the
 * outcome. The methods share no state and can be called in any order.
 */
package com.syralio.app.healthmanage.utils;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;
import com.syralio.app.healthmanage.bean.ServiceTagAndCompanyResultBean;
import com.syralio.app.healthmanage.bean.WorkTableBadgeBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HealthManager {

    /**
     * Requests service.isManager(); the Boolean result arrives inside the BaseDTO of the forwarded
     * response.
     */
    public static void isManager(Context context,CustomCallback<BaseDTO<Boolean>> callback){
        HealthManageService service = ApiManager.getInitialize(HealthManageService.class);
        Call<BaseDTO<Boolean>> call = service.isManager();
        call.enqueue(new CustomCallback<BaseDTO<Boolean>>(context,true) {
            @Override
            public void onSuccess(Response<BaseDTO<Boolean>> response) {
                callback.onSuccess(response);
            }
            @Override
            public void onFail(String msg) {
                // Only the message string reaches the caller on failure; the wrapper adds no
                // handling of its own.
                callback.onFail(msg);
            }
        });
    }

    public static void getWorkTableHealthManageBadge(Context context,String doctorId,CustomCallback<BaseDTO<List<WorkTableBadgeBean>>> callback){
        HealthManageService service = ApiManager.getInitialize(HealthManageService.class);
        // The doctor id is appended as a path segment, so doctorId "42" gives the relative URL
        // app/doctor/badge/42, which is passed whole to getWorkTableBadge.
        String url = "app/doctor/badge/" + doctorId;
        Call<BaseDTO<List<WorkTableBadgeBean>>> call = service.getWorkTableBadge(url);
        call.enqueue(new CustomCallback<BaseDTO<List<WorkTableBadgeBean>>>(context,true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<WorkTableBadgeBean>>> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public static void getPatientLabel(Context context,CustomCallback<BaseDTO<ServiceTagAndCompanyResultBean>> callback){
        HealthManageService service = ApiManager.getInitialize(HealthManageService.class);
        // Calls serviceTagList with no arguments; the forwarded response carries a
        // ServiceTagAndCompanyResultBean.
        Call<BaseDTO<ServiceTagAndCompanyResultBean>> call = service.serviceTagList();
        call.enqueue(new CustomCallback<BaseDTO<ServiceTagAndCompanyResultBean>>(context,true) {
            @Override
            public void onSuccess(Response<BaseDTO<ServiceTagAndCompanyResultBean>> response) {
                callback.onSuccess(response);
            }
            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public static void getPatientList(Context context,PatientReqBody body,CustomCallback<BaseDTO<PatientResultBean>> customCallback){
        HealthManageService service = ApiManager.getInitialize(HealthManageService.class);
        // The caller's PatientReqBody goes to patientList unchanged, and the response with its
        // PatientResultBean is forwarded as received.
        Call<BaseDTO<PatientResultBean>> patientCall = service.patientList(body);
        patientCall.enqueue(new CustomCallback<BaseDTO<PatientResultBean>>(context,true) {
            @Override
            public void onSuccess(Response<BaseDTO<PatientResultBean>> response) {
                customCallback.onSuccess(response);
            }
            @Override
            public void onFail(String msg) {
                customCallback.onFail(msg);
            }
        });
    }
}
