/*
 * Loads an answer's rewards ten at a time through CaseHelpService and hands each page to the view.
 * mPageNo is the next page to fetch: start resets it to 1 and loads, and loadRewardList requests
 * mPageNo, advancing it only when a response arrives that is still current. Creating the presenter
 * registers it with the view and starts the first load immediately.
 */
package com.syralio.app.casehelp.module.reward.list;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.RewardBean;

import java.util.List;

import retrofit2.Response;

public class CaseHelpRewardListPresenter implements CaseHelpRewardListContract.IPresenter {

    private CaseHelpRewardListContract.IView mView;
    private Context mContext;
    private int mAnswerId;
    /**
     * Next page to request; only a successful, still-current response moves it forward.
     */
    private int mPageNo = 1;

    public CaseHelpRewardListPresenter(CaseHelpRewardListContract.IView view, int answerId) {
        // The view is cast to Context, so it must be an object such as the activity, or this
        // throws ClassCastException.
        this.mContext = (Context) view;
        this.mView = view;
        this.mAnswerId = answerId;
        mView.setPresenter(this);
        start();
    }


    @Override
    public void start() {
        mPageNo = 1;
        loadRewardList();
    }

    @Override
    public void loadRewardList() {
        // Captured so the callbacks can spot a start() made while this request was in flight. For
        // example, page 3 is loading, the user refreshes and mPageNo drops to 1; the late page-3
        // reply has pageNo 3 != 1 and is dropped.
        final int pageNo = mPageNo;
        ApiManager.getInitialize(CaseHelpService.class)
                .rewardList(1, mAnswerId, pageNo, 10)
                .enqueue(new CustomCallback<BaseDTO<List<RewardBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<RewardBean>>> response) {
                        final List<RewardBean> rewardBeanList = response.body().getResult();
                        if (pageNo != mPageNo) {
                            return;
                        }
                        mView.showRewardList(rewardBeanList, pageNo == 1);
                        // The counter only moves after delivery, so a failed page keeps its number
                        // and the next load-more asks for it again.
                        mPageNo ++;
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure of a page no longer wanted, such as a load-more overtaken by a
                        // refresh, is dropped like its success would be.
                        if (pageNo != mPageNo) {
                            return;
                        }
                        // pageNo == 1 marks a failure on the first page, which the view treats
                        // differently from a later-page failure.
                        mView.showRewardListError(pageNo == 1);
                    }
                });
    }


}
