/*
 * Fetches a single department's details for the detail screen and reports the outcome to its view.
 * The request is asynchronous. A non-null result goes to queryDetailSuccess, and onComplete tells
 * the view to stop its refresh indicator.
 */
package com.syralio.app.departments.module.detail;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.departments.api.DepartmentService;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

import retrofit2.Response;

public class DepartmentDetailPresenter implements DepartmentDetailContract.IPresenter {
    /**
     * This is handed to CustomCallback for each request.
     */
    private Context mContext;
    private DepartmentDetailContract.IView mView;

    public DepartmentDetailPresenter(Context context, DepartmentDetailContract.IView view) {
        mContext = context;
        mView = view;
    }

    /**
     * 请求科室详情
     */
    @Override
    public void queryDepartmentDetail(String groupId) {
        ApiManager.getInitialize(DepartmentService.class).queryDepartmentDetail(groupId)
                .enqueue(new CustomCallback<BaseDTO<DepartmentGroupInfo>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseDTO<DepartmentGroupInfo>> response) {
                        DepartmentGroupInfo departmentGroupInfo = response.body().getResult();
                        // A response without a result does not reach queryDetailSuccess, so the
                        // view keeps its old data.
                        if (departmentGroupInfo != null) {
                            mView.queryDetailSuccess(departmentGroupInfo);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // empty
                    }

                    // The view's refresh is stopped here as well as inside queryDetailSuccess.
                    @Override
                    public void onComplete() {
                        mView.refreshComplete();
                    }
                });
    }

    /**
     * Nothing is set up on start; work begins only when queryDepartmentDetail is called.
     */
    @Override
    public void start() {

    }
}
