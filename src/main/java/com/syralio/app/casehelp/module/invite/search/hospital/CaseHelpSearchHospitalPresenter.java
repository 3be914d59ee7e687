/*
 * Runs hospital-name searches through CaseHelpService and reports the outcome to the bound view.
 * Every request captures a sequence number. A callback updates the view only if no later request
 * or start() has bumped the counter since, so out-of-order responses cannot overwrite newer state.
 */
package com.syralio.app.casehelp.module.invite.search.hospital;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.InviteHospital;

import java.util.List;

import retrofit2.Response;

public class CaseHelpSearchHospitalPresenter implements CaseHelpSearchHospitalContract.IPresenter {

    private Context mContext;
    private CaseHelpSearchHospitalContract.IView mView;
    /**
     * A counter of issued searches. Only callbacks whose captured value still equals it may touch
     * the view.
     */
    private int mSearchSeq;

    public CaseHelpSearchHospitalPresenter(Context context, CaseHelpSearchHospitalContract.IView mView) {
        this.mContext = context;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Drops the responses still pending for earlier keys.
        mSearchSeq++;
    }

    @Override
    public void loadSearchByName(String content) {
        CaseHelpService service = ApiManager.getInitialize(CaseHelpService.class);
        // For example, searching "a" captures 1 and searching "ab" captures 2. If "a" returns
        // last, then 1 != 2 and its response is dropped.
        final int seq = ++mSearchSeq;

        // Earlier requests are not cancelled; only the response to the latest request updates the view.
        service.getStationByStationName(content).enqueue(new CustomCallback<BaseDTO<List<InviteHospital>>>(mContext) {

            @Override
            public void onSuccess(Response<BaseDTO<List<InviteHospital>>> response) {
                if (seq != mSearchSeq) {
                    return;
                }
                List<InviteHospital> list = response.body().getResult();

                // Both null and empty results show the empty layout, so showSuccess never receives
                // an empty list.
                if (ListUtil.isEmpty(list)) {
                    mView.showEmptyLayout();
                } else {
                    mView.showSuccess(list);
                }
            }

            @Override
            public void onFail(String message) {
                if (seq != mSearchSeq) {
                    return;
                }
                mView.showErrorLayout();
            }
        });


    }
}
