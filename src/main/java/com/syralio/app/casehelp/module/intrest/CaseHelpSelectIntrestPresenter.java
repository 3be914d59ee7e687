/*
 * Drives the interest-department screen through two network calls. start loads the department tree
 * for the signed-in user's department and hands it to the view, and onConfirm saves the question
 * and reports success with the saved bean or failure without a message.
 */
package com.syralio.app.casehelp.module.intrest;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.api.services.MainService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CreateCaseHelpBean;

import java.util.List;

import retrofit2.Response;

public class CaseHelpSelectIntrestPresenter implements CaseHelpSelectInterestContract.Presenter {

    private Context mContext;
    private CaseHelpSelectInterestContract.View mView;

    /**
     * Registers itself with the view at construction; because the activity's setPresenter calls
     * start, the department request is sent before this constructor returns.
     */
    public CaseHelpSelectIntrestPresenter(Context context,CaseHelpSelectInterestContract.View view){
        mContext=context;
        mView=view;
        mView.setPresenter(this);
    }

    @Override
    public void onConfirm(CreateCaseHelpBean caseHelpBean) {
        ApiManager.getInitialize(CaseHelpService.class).saveCaseHelp(caseHelpBean).enqueue(new CustomCallback<BaseDTO<CaseHelpBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<CaseHelpBean>> response) {
                mView.saveSuccess(response.body().getResult());
            }
            @Override
            public void onFail(String msg) {
                mView.saveFail();
            }
        });
    }

    @Override
    public void start() {
        // Falls back to an empty department name when no user ID is stored, so the request is
        // still sent.
        String department = "";
        if (UtilImplSet.getUserUtils().hasUserID()) {
            department = UtilImplSet.getUserUtils().getUser().getHlDeptName();
        }

        ApiManager.getInitialize(MainService.class).loadInterestDepartments(department, 2).enqueue(new CustomCallback<BaseDTO<List<DepartmentsInfo>>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<List<DepartmentsInfo>>> response) {
                mView.showInterestDepartments(response.body().getResult());
            }

            // A failed load leaves the view without departments; nothing is reported to it.
            @Override
            public void onFail(String msg) {

            }
        });
    }

}
