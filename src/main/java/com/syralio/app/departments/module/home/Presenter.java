/*
 * Fetches one department group's info by id through a Retrofit call and hands the result to the
 * view. The constructor registers itself with the view. start() then enqueues the request. On
 * success the view renders the body's result, and onComplete closes the view's refresh indicator.
 */
package com.syralio.app.departments.module.home;

import android.content.Context;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.module.home.api.service.DepartmentService;

import retrofit2.Response;

public class Presenter implements Contract.Presenter {

    public static final String TAG = "Presenter";
    private Context mContext;
    private Contract.View mView;
    private String mDepartmentId;

    public Presenter(Context context, Contract.View view, String departmentId) {
        this.mContext = context;
        this.mView = view;
        // Gives the view a reference back to this presenter, set in the constructor so the view
        // holds it before any request runs.
        this.mView.setPresenter(this);
        this.mDepartmentId = departmentId;
    }

    @Override
    public void start() {
        Log.i(TAG, "start: " );
        UtilImplSet.getUserUtils().getUser();
        // The id given to the constructor becomes the {id} path segment of group/{id}.
        ApiManager.getInitialize(DepartmentService.class).getDepartmentInfo( mDepartmentId).enqueue(new CustomCallback<BaseDTO<DepartmentGroupInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<DepartmentGroupInfo>> response) {
                Log.i(TAG, "onSuccess: " + response);
                if (mView != null) {
                    mView.showDepartmentHomeInfo(response.body().getResult());
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onComplete() {
                // Keeps the base callback's completion handling before the view stops refreshing.
                super.onComplete();
                mView.closeRefreshing();
            }
        });
    }
}
