/*
 * Loads the like list of one photo group page by page for the shared praise fragment, which
 * supplies the group id, the current page and the list display.
 */
package com.syralio.app.doctorimage.module.detail;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.module.comment.BasePraiseFragment;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.renvitor.base.util.HeadScrollContainer;
import com.syralio.app.doctorimage.api.service.DoctorImageService;

import java.util.List;

import retrofit2.Response;

public class DoctorImageDetailPraiseFragment extends BasePraiseFragment implements HeadScrollContainer.HeadScrollContent {

    @Override
    protected void initDataList() {
        int page = mPage;
        // Asks for ten entries with type code 2. mPage is advanced only after a successful
        // response, so a failed load leaves the next request on the same page.
        ApiManager.getInitialize(DoctorImageService.class)
                .getPhotoGroupPraiseList(2, mGroupId, page, 10)
                .enqueue(new CustomCallback<BaseDTO<List<DetailPraiseInfo>>>(getContext(), true) {
                    @Override
                    public void onFail(String message) {

                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<List<DetailPraiseInfo>>> response) {
                        // Uses mPage as it is when the response arrives, not the local page
                        // captured before the request.
                        showPraiseList(mPage, response.body().getResult());
                        mPage++;
                    }
                });
    }
}
