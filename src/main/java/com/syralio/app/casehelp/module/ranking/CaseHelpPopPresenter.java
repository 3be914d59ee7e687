/*
 * Asks the server whether a popup should be shown and passes the boolean to the view. The
 * constructor registers itself as the view's presenter and calls start, which sends the request at
 * once, so creating the presenter is enough to trigger the check.
 */
package com.syralio.app.casehelp.module.ranking;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;

import retrofit2.Response;

public class CaseHelpPopPresenter implements CaseHelpPopContract.IPresenter{

    private CaseHelpPopContract.IView mView;
    private Context mContext;

    public CaseHelpPopPresenter(CaseHelpPopContract.IView mView){
        // The view is cast to Context, so it must be an Activity or another Context
        // implementation.
        mContext=(Context)mView;
        this.mView=mView;
        this.mView.setPresenter(this);
        start();
    }

    @Override
    public void isPop() {
        ApiManager.getInitialize(CaseHelpService.class).isPop().enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<Boolean>> response) {

                Boolean result=response.body().getResult();


                mView.isPop(result);

            }

            // On failure the view is never called, so no popup decision is made.
            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void start() {
        isPop();
    }
}
