/*
 * Loads one department list per call with an asynchronous request. It shows the view's progress
 * before the request and hides it on success or failure. It then passes the result list or failure
 * message to that call's listener. Apart from the view reference it keeps no state, so overlapping
 * calls each report through their own callback.
 */
package com.zentarel.departments.parents;

import android.content.Context;
import android.util.Log;

import com.common.api.ContactApiService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.manager.ApiManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AllDepartmentsPresenter implements AllDepartmentsContract.Presenter{

    /**
     * May be null; every use is guarded, so the presenter still works without progress display.
     */
    private final AllDepartmentsContract.View allDepartmentsView;

    public AllDepartmentsPresenter(AllDepartmentsContract.View allDepartmentsView) {
        this.allDepartmentsView = allDepartmentsView;
    }

    private final String TAG = "AllDepartmentsPresenter";

    @Override
    public void allDepartmentsDatas(Context context, final String doctorId, String parentId, String location, final AllDepartmentsContract.AllDepartmentsDatasListener allDepartmentsDatasListener) {
        if(allDepartmentsView != null){
            allDepartmentsView.showProgress();
        }

        ContactApiService contactApiService = ApiManager.getInitialize(ContactApiService.class);
        // The arguments are passed to the service unchanged and in the same order.
        Call<BaseDTO<List<DepartmentInfo>>> listCall = contactApiService.listMelritixDept(doctorId, parentId, location);
        listCall.enqueue(new CustomCallback<BaseDTO<List<DepartmentInfo>>>(context) {

            @Override
            public void onSuccess(Response<BaseDTO<List<DepartmentInfo>>> response) {
                Log.v(TAG, "response=====" + response);
                if(allDepartmentsView != null){
                    allDepartmentsView.hideProgress();
                }
                // The result is handed on as-is and may be null; the caller's listener handles
                // that case.
                final List<DepartmentInfo> data = response.body().getResult();
                allDepartmentsDatasListener.onSuccessListener(data);
            }

            @Override
            public void onFail(String message) {
                if(allDepartmentsView != null){
                    allDepartmentsView.hideProgress();
                }
                Log.v(TAG, "message=====" + message);
                // Failure only reaches the listener after progress is hidden, matching the success
                // path.
                allDepartmentsDatasListener.onErrorListener(message);
            }

        });

    }

    @Override
    public void start() {

    }

}
