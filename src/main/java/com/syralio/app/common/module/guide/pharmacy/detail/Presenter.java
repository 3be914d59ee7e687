/*
 * Fetches one drug's details for the detail screen. The constructor keeps the context, view and
 * drug id and registers itself with the view. start() sends a single asynchronous request for that
 * id. It hands either the DrugDetailInfo result or the failure message to the view, and only while
 * mView is non-null.
 */
package com.syralio.app.common.module.guide.pharmacy.detail;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.guide.api.service.GuideService;

import retrofit2.Response;

public class Presenter implements Contract.Presenter {

    private Contract.View mView;
    private Context mContext;

    private String mId;

    public Presenter(Context context, Contract.View view, String id) {

        mView = view;
        mId = id;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getDrugDetails();
    }

    /**
     * Each start() call issues a new request; nothing here tracks or cancels earlier ones.
     */
    private void getDrugDetails() {
        ApiManager
                .getInitialize(GuideService.class)
                .getDrugDetailNew(mId)
                .enqueue(new CustomCallback<BaseDTO<DrugDetailInfo>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<DrugDetailInfo>> response) {
                        if (mView != null)
                            mView.showDrugDetailSuccess(response.body().getResult());
                    }

                    @Override
                    public void onFail(String message) {
                        if (mView != null)
                            mView.showDrugDetailFailure(message);
                    }
                });
    }
}
