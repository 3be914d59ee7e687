/*
 * Loads one page of praise entries for the current group, 10 entries per page, and hands each
 * result to the base class's showPraiseList.
 */
package com.syralio.app.common.module.information;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.module.comment.BasePraiseFragment;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.syralio.app.common.module.information.api.InformationService;

import java.util.List;

import retrofit2.Response;

public class InformationDetailPraiseFragment extends BasePraiseFragment {

    @Override
    protected void initDataList() {
        // The page number is copied before the asynchronous call, so the result is reported
        // against the page actually requested even if mPage changes meanwhile.
        final int page = mPage;
        ApiManager.getInitialize(InformationService.class)
                .getPraiseList(
                        mGroupId,
                        page,
                        10)
                .enqueue(new CustomCallback<BaseDTO<List<DetailPraiseInfo>>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DetailPraiseInfo>>> response) {
                        showPraiseList(page, response.body().getResult());
                        // The counter advances only on success, so a failed load leaves it in
                        // place and the same page is requested next time.
                        mPage++;
                    }

                    @Override
                    public void onFail(String msg) {
                    }

                });
    }

}
