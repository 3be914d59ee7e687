/*
 * Runs drug searches when the view asks; start() does nothing, so every request comes from a
 * getDrugList call. A counter tags each call, and a successful reply updates the view only if no
 * later call was made in between.
 */
package com.syralio.app.common.module.guide.search;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.guide.helper.Helper;

import java.util.List;

import retrofit2.Response;

public class Presenter implements Contract.Presenter {

    private Contract.View mView;
    private Context mContext;
    /**
     * Shared by all requests; its current value identifies the one request whose list may reach
     * the view.
     */
    private int mSearchSeq;

    public Presenter(Context context, Contract.View view) {

        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getDrugList(final String deptId, final String drugName, final int page, final int pageSize) {
        // Each call sends a separate request. Nothing here cancels an earlier one; only the reply
        // to the latest call reports its list to the view.
        final int seq = ++mSearchSeq;
        Helper.getDrugListHelper(deptId, drugName, page, pageSize, new CustomCallback<BaseDTO<List<DrugDetailInfo>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<DrugDetailInfo>>> response) {
                if (mView != null && seq == mSearchSeq)
                    mView.showDrugListDataSuccess(response.body().getResult());
            }

            @Override
            public void onFail(String message) {
                // No sequence check here, so a failure from an older request still reaches the
                // view after a newer search.
                if (mView != null)
                    mView.showDrugListDataFailure(message);
            }
        });
    }
}
