/*
 * Loads pharmacy guide data for one screen and picks, at start, between a list of child entries
 * and a list of drugs. The constructor stores the context, view and ids and registers itself with
 * the view. start() then sends one asynchronous request. Its result list or failure message goes
 * back through the matching Contract.View callback. Results are delivered only while mView is
 * non-null.
 */
package com.syralio.app.common.module.guide.pharmacy;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.common.module.guide.api.bean.CommGuideInfo;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.guide.api.service.GuideService;
import com.syralio.app.common.module.guide.helper.Helper;

import java.util.List;

import retrofit2.Response;

public class Presenter implements Contract.Presenter {

    private Contract.View mView;
    private Context mContext;

    private String mId;
    private boolean mBoolHasChild;
    private String mDeptId;

    /**
     * setPresenter is called last, so the view receives a presenter whose fields are already set.
     */
    public Presenter(Context context, Contract.View view, String id, boolean hasChild, String deptId) {

        mContext = context;
        mView = view;

        mId = id;
        mBoolHasChild = hasChild;
        mDeptId = deptId;

        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // With hasChild true, mId fetches CommGuideInfo entries. Otherwise mDeptId fetches drugs
        // with an empty name filter, asking for page 1 with 100 items per page.
        if(mBoolHasChild) {
            getDrugDepat(mId);
        } else {
            getDrugList(mDeptId, "", 1, 100);
        }
    }

    private void getDrugDepat(String id) {
        ApiManager
                .getInitialize(GuideService.class)
                .getDrugDepatNew(id)
                .enqueue(new CustomCallback<BaseDTO<List<CommGuideInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<CommGuideInfo>>> response) {
                        // The result list from the response body is passed to the view as is.
                        if(mView != null) mView.showDrugDataSuccess(response.body().getResult());
                    }

                    @Override
                    public void onFail(String message) {
                        if(mView !=null) mView.showDrugDataFailure(message);
                    }
                });
    }

    private void getDrugList(final String deptId, final String drugName, final int page, final int pageSize) {
        Helper.getDrugListHelper(deptId, drugName, page, pageSize, new CustomCallback<BaseDTO<List<DrugDetailInfo>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<DrugDetailInfo>>> response) {
                if (mView != null)
                    mView.showDrugListDataSuccess(response.body().getResult());
            }

            @Override
            public void onFail(String message) {
                if (mView != null)
                    mView.showDrugListDataFailure(message);
            }
        });
    }
}
