/*
 * Loads pages of praise entries for an answer into the shared praise list, ten per request, and
 * advances the page counter only after a page arrives.
 */
package com.syralio.app.topic.module.answerdetail;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.module.comment.BasePraiseFragment;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.syralio.app.topic.api.TopicService;

import java.util.List;

import retrofit2.Response;

public class TopicAnswerDetailPraiseFragment extends BasePraiseFragment {
    @Override
    protected void initDataList() {
        // The page is captured before the async call, so showPraiseList gets the page that was
        // requested even if mPage changes before the response comes back.
        final int page = mPage;
        ApiManager.getInitialize(TopicService.class).getAnswerPraiseList(mGroupId, page, 10).enqueue(new CustomCallback<BaseDTO<List<DetailPraiseInfo>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<DetailPraiseInfo>>> response) {
                showPraiseList(page, response.body().getResult());
                // The counter moves on only after a successful page, so a failed request leaves
                // the same page to be asked for again.
                mPage++;
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
